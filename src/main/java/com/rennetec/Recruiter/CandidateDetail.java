/*
 * Detail of one candidate row of CanListFragment (started by CanAdapter with "position",
 * "alluserId", "dist", "foUnfo"), read from the list that fragment showed: GoToRecMain.alData when
 * MainRecruiter.defaultFlag is false, else MainRecruiter.alFollower.
 */
package com.rennetec.Recruiter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetec.Apis.HTTP.HttpRequertResponce;
import com.rennetec.Poso.CandidatePoso;
import com.rennetec.R;
import com.rennetec.StaticPages.ProfileImage;

import java.util.ArrayList;

/**
 * Read-only detail screen: it makes no request of its own and only reads a list that another
 * screen already filled, so what it shows is as current as that list.
 */
public class CandidateDetail extends AppCompatActivity {
    /**
     * Points at the shared static list itself, not a copy; nothing in this screen changes it.
     */
    ArrayList<CandidatePoso> recAllDatas;
    /**
     * img keeps the built picture URL so the thumbnail click can hand it on; it stays null when no
     * row matches alId.
     */
    String alId, dist, img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow only finishes this screen, going back to whatever is beneath it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");

        alId = getIntent().getStringExtra("alluserId");
        dist = getIntent().getStringExtra("dist");
        // defaultFlag picks the list that CanListFragment was showing; reading the other list
        // could miss the row or show a different candidate.
        recAllDatas = !MainRecruiter.defaultFlag ? GoToRecMain.alData : MainRecruiter.alFollower;

        // Contact, follow, block and salary views of the shared layout stay hidden on this
        // candidate view.
        findViewById(R.id.block).setVisibility(View.GONE);
        findViewById(R.id.Follow).setVisibility(View.GONE);
        findViewById(R.id.mail).setVisibility(View.GONE);
        findViewById(R.id.call).setVisibility(View.GONE);
        findViewById(R.id.cSal).setVisibility(View.GONE);
        findViewById(R.id.cSal1).setVisibility(View.GONE);

        ImageView thumbnail = (ImageView) findViewById(R.id.backdrop);
        TextView tvName = (TextView) findViewById(R.id.tvname);
        TextView tvComp = (TextView) findViewById(R.id.comp);
        TextView tvDist = (TextView) findViewById(R.id.tvDist);
        TextView tvlaAct = (TextView) findViewById(R.id.lastActive);
        TextView tvFollowers = (TextView) findViewById(R.id.foll);
        TextView tvRole = (TextView) findViewById(R.id.role);
        TextView tvKeyskill = (TextView) findViewById(R.id.keySkill);
        TextView tvExp = (TextView) findViewById(R.id.exp);
        TextView tvSex = (TextView) findViewById(R.id.sex);
        TextView tvDob = (TextView) findViewById(R.id.dob);

        // A null list leaves every field at its layout default and img null.
        if (recAllDatas != null) {
            // Scans the whole list without breaking, so if an id appears twice the last match
            // wins; equals is called on the row's id, so a null row id throws while a null alId
            // simply matches nothing.
            for (int i = 0; i < recAllDatas.size(); i++) {
                if (recAllDatas.get(i).getAllUserId().equals(alId)) {
                    tvName.setText(": " + recAllDatas.get(i).getrecName());
                    tvComp.setText(": " + recAllDatas.get(i).getCompName());
                    // Distance comes from the intent extra, not the row, e.g. "3.2" shows ": 3.2
                    // km".
                    tvDist.setText(": " + dist + " km");
                    tvlaAct.setText(": " + recAllDatas.get(i).getLastActiveTime());
                    tvFollowers.setText(": " + recAllDatas.get(i).getFollowers());
                    tvRole.setText(": " + recAllDatas.get(i).getRole());
                    tvKeyskill.setText(": " + recAllDatas.get(i).getKeySkill());
                    tvExp.setText(": " + recAllDatas.get(i).getExperience() + " Years");
                    tvSex.setText(": " + recAllDatas.get(i).getSex());
                    tvDob.setText(": " + recAllDatas.get(i).getDob());
                    // The picture URL is the server's candidate image base followed by the row's
                    // file name.
                    img = HttpRequertResponce.candidate_img_URL + recAllDatas.get(i).getPlaceImage();
                    Glide.with(this).load(img).into(thumbnail);
                }
            }
        }

        // Opens the full-size view with img, which is null if no row matched.
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CandidateDetail.this, ProfileImage.class);
                intent.putExtra("ImgUrl", img);
                startActivity(intent);
            }
        });
    }
}
