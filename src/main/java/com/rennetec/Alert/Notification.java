/*
 * The stored notifications (DB/NotificationHandler) in a list; clears LoginActivity.alertSms.
 */
package com.rennetec.Alert;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rennetec.DB.NotificationHandler;
import com.rennetec.LoginActivity;
import com.rennetec.R;

public class Notification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow only finishes this activity, which returns to whatever activity
        // lies below it in the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // LoginActivity sets this static flag when it is opened from a tapped notification, and
        // the header says MainActivity and MainRecruiter open this screen while it is true.
        // Clearing it once the screen is open ends that hand-off.
        LoginActivity.alertSms = false;

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.notificationList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The rows are read from the local NotificationHandler database once, in onCreate.
        // Notifications stored while this screen stays open do not appear until the activity is
        // created again.
        recyclerView.setAdapter(new NotificationAdapter(new NotificationHandler(this).getdata(), this));
    }
}
