/*
 * Right after registration: the new user picks a picture from the gallery and uploads it for the
 * user "id" to image_upload.php (fields as UpdateRecProfile sends them), then goes on to Splash.
 */
package com.rennetec.Candidate.CanProfile;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.rennetec.Apis.HTTP.HttpRequertResponce;
import com.rennetec.Login.Splash;
import com.rennetec.R;
import com.rennetec.StaticPages.Utility;

import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

public class UplodProfilePic extends AppCompatActivity {

    /**
     * This is the request code for the gallery chooser, and onActivityResult checks it.
     */
    private int SELECT_FILE = 0;
    public Uri selectedImageURI;
    ImageView proImage;
    /**
     * These come from the extras of the starting intent, and any missing extra is null. They are
     * sent unchanged with the upload.
     */
    String id, name, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_pic);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("mobile");

        proImage = (ImageView) findViewById(R.id.imgProfile);

        Button btnChoose = (Button) findViewById(R.id.btnChoose);
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser opens only when the permission check returns true. Otherwise the tap
                // does nothing here.
                if (Utility.checkPermission(UplodProfilePic.this)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
                }
            }
        });

        Button btnUpload = (Button) findViewById(R.id.btnUpload);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upload goes on to Splash whether or not a picture was chosen. The upload runs in
                // the upload service, so this activity finishes without waiting for it.
                if (selectedImageURI != null)
                    uploadImage();
                startActivity(new Intent(UplodProfilePic.this, Splash.class));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK) {
            // The picked URI is stored and previewed. Upload later resolves it through getPath.
            selectedImageURI = data.getData();
            proImage.setImageURI(selectedImageURI);
        }
    }

    private void uploadImage() {
        // A URI that getPath cannot resolve gives null, and nothing is uploaded, silently.
        String path = getPath(this, selectedImageURI);

        if (path != null) {
            try {
                String uploadId = UUID.randomUUID().toString();

                // The fields match UpdateProfile's upload: the file under "image", the name, the
                // user id, and the mobile as "parseImgName". It retries at most twice.
                new MultipartUploadRequest(UplodProfilePic.this, uploadId, HttpRequertResponce.image_upload_URL)
                        .addFileToUpload(path, "image")
                        .addParameter("name", name)
                        .addParameter("parseUserId", id)
                        .addParameter("parseImgName", mobile)
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .startUpload();
            } catch (Exception exc) {
                Toast.makeText(UplodProfilePic.this, exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The gallery picture's file; UpdateProfile and UpdateRecProfile use it too. */
    public static String getPath(Context context, Uri uri) {
        // a gallery picture's media id, as the media store or its documents provider names it ("image:<id>")
        if (!MediaStore.AUTHORITY.equals(uri.getAuthority()) && !"com.android.providers.media.documents".equals(uri.getAuthority()))
            return null;
        // A documents URI ends in a segment such as "image:42", while a media store URI ends in
        // the bare id.
        String document_id = uri.getLastPathSegment();
        // Keeping the text after the last colon turns "image:42" into "42". With no colon,
        // lastIndexOf gives -1, so substring(0) keeps "42" whole.
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);

        // The id is looked up in the external images table by _ID.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        if (cursor == null)
            return null;
        try {
            // The result is the DATA column of the first matching row, or null when no row
            // matches. The finally block closes the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
