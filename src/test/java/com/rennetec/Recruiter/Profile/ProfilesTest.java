/*
 * Tests the profile screens of both user kinds. Each test registers a user with the form POST its
 * sign-up screen sends, stores the id, goes home through Splash and opens the profile from the
 * drawer. The cases cover editing, photo upload through the gallery chooser, the picture screens
 * shown after registration, and profiles that fail to load or update. galleryPhoto makes a
 * MediaStore row backed by a real JPEG file and a media-documents URI whose cursor yields the
 * document id. A URI from another provider has only a stream, and the tests expect it to be
 * refused with no image stored.
 */
package com.rennetec.Recruiter.Profile;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennetec.AppTestBase;
import com.rennetec.Candidate.CanProfile.UpdateProfile;
import com.rennetec.Candidate.CanProfile.UplodProfilePic;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.DB.DBHandler;
import com.rennetec.Login.Splash;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ProfilesTest extends AppTestBase {

    /**
     * Bytes of the JPEG that galleryPhoto wrote. Uploads are compared with them, and the
     * other-provider URIs serve them too.
     */
    private byte[] jpeg;

    /** Registers a user with the request its sign-up screen sends (industry, function, role 1) and signs it in. */
    private String signedIn(String kind) throws Exception {
        // The kind picks the endpoint and the role parameter's name: "parseRole" for a recruiter,
        // "parseRoleid" for a candidate.
        boolean rec = kind.equals("recruiter");
        HttpURLConnection c = (HttpURLConnection) new URL("https://jobs.example/Android_Dev/"
                + (rec ? "recruiter_reg.php" : "portal_candidate_reg.php")).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(("parseTyp=" + kind + "&parseName=Asha+Rao&parseEmail=" + kind + "@mail.example&parsePass=pw"
                    + "&parseMob=9876543210&parseStatus=Hiring&parseInd=1&parseFun=1&parseRole" + (rec ? "" : "id") + "=1").getBytes());
        }
        // The reply's JSON field named after the kind holds the new user's id.
        String id = new JSONObject(new String(c.getInputStream().readAllBytes())).getString(kind);
        new DBHandler(app).insertData(id, kind);
        return id;
    }

    /** The device's gallery: a JPEG the test made, in a MediaStore row; the picker answers with its media document. */
    private Uri galleryPhoto() throws Exception {
        // Read permission is granted so that the app can open the file behind the media row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_42.jpg");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri media = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        Cursor row = app.getContentResolver().query(media, null, null, null, null);
        row.moveToFirst();
        // The DATA column gives the file path. Writing the JPEG there means that reading the path
        // returns real image bytes.
        File f = new File(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", f);
        jpeg = Files.readAllBytes(f.toPath());
        // The media documents provider uses "image:" plus the row id. For example, row 5 becomes
        // "image:5".
        String docId = "image:" + media.getLastPathSegment();
        Uri doc = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", docId);
        RoboCursor document = new RoboCursor();
        document.setColumnNames(Arrays.asList(DocumentsContract.Document.COLUMN_DOCUMENT_ID));
        document.setResults(new Object[][]{{docId}});
        // Querying the document URI returns a cursor holding the document id, and opening it
        // streams the same JPEG bytes.
        shadowOf(app.getContentResolver()).setCursor(doc, document);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(doc, () -> new ByteArrayInputStream(jpeg));
        return doc;
    }

    /** Answers the screen's gallery chooser with the picture. */
    private static void pick(Activity screen, Uri photo) {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Delivers RESULT_OK with the picture's URI as the result of the chooser the screen
        // started.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Splash routes the signed-in user home; the drawer's nav_profile opens the own profile, which shows. */
    private static <T extends Activity> T profile(Class<? extends Activity> main, Class<T> screen) {
        Robolectric.buildActivity(Splash.class).setup();
        Activity home = open(main);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        T p = open(screen);
        // The profile fills after a load, so the test waits until the registered name shows.
        settle(() -> text(p, R.id.txtName).equals("Asha Rao"));
        return p;
    }

    /** Edits the own profile and checks the stand-in and the drawer header after Splash routes home. */
    private void editsTheProfile(String kind, Class<? extends Activity> main, Class<? extends Activity> screen) throws Exception {
        String id = signedIn(kind);
        Activity p = profile(main, screen);
        // Registration used id 1 for industry, function and role, and the screen shows those ids
        // as names.
        assertEquals(Arrays.asList("9876543210", "Hiring", "IT / Software", "Software Developer"), Arrays.asList(
                text(p, R.id.txtMobile), text(p, R.id.txtStatus), text(p, R.id.txtIn), text(p, R.id.txtRo)));
        p.findViewById(R.id.btn_Edit).performClick();
        ((EditText) p.findViewById(R.id.txtName)).setText("Asha Menon");
        ((EditText) p.findViewById(R.id.txtMobile)).setText("9000000001");
        ((EditText) p.findViewById(R.id.txtStatus)).setText("Hiring testers");
        ((Spinner) p.findViewById(R.id.spinner)).setSelection(3);
        ((Spinner) p.findViewById(R.id.spinner1)).setSelection(2);
        Spinner role = p.findViewById(R.id.spinner2);
        // Changing the function refills the role spinner, so the test waits for its two entries
        // before choosing.
        settle(() -> role.getCount() == 2);
        role.setSelection(1);
        // Runs pending main-thread work so the role selection is applied before Update is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        p.findViewById(R.id.btn_Update).performClick();
        // After the update the app goes through Splash again, and the home header must show the
        // new name.
        open(Splash.class);
        Activity home = open(main);
        settle(() -> text(home, R.id.txtHead).equals("Asha Menon"));
        Map<String, String> u = Backend.users.get(id);
        // Industry index 3 and function index 2 are stored as ids "3" and "2". Role index 1 of the
        // new list is stored as "5".
        assertEquals(Arrays.asList("9000000001", "Hiring testers", "3", "2", "5"), Arrays.asList(u.get("mobile"),
                u.get("summary"), u.get("ind_id"), u.get("fun_id"), u.get("role_id")));
    }

    @Test
    public void recruiterEditsTheProfile() throws Exception {
        editsTheProfile("recruiter", MainRecruiter.class, UpdateRecProfile.class);
    }

    @Test
    public void recruiterUploadsAPhoto() throws Exception {
        String id = signedIn("recruiter");
        Uri photo = galleryPhoto();
        UpdateRecProfile p = profile(MainRecruiter.class, UpdateRecProfile.class);
        p.findViewById(R.id.takePick).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        pick(p, photo);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "Yes"
        settle(() -> Backend.users.get(id).get("img") != null);
        // The stored image name is served from the recruiter image path, and its bytes must equal
        // the picked JPEG.
        URL header = new URL("https://jobs.example/admin/images/recruiter/" + Backend.users.get(id).get("img"));
        assertArrayEquals(jpeg, header.openStream().readAllBytes());
    }

    @Test
    public void candidateEditsTheProfile() throws Exception {
        editsTheProfile("candidate", MainActivity.class, UpdateProfile.class);
    }

    @Test
    public void picturesChosenAfterRegistrationAreUploaded() throws Exception {
        // The second URI belongs to an unrelated provider and only supplies the JPEG as a stream.
        Uri photo = galleryPhoto(), other = Uri.parse("content://com.example.files/photos/1");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(other, () -> new ByteArrayInputStream(jpeg));
        // Runs the same steps for the candidate screen and for RecUploadProfilePic, picking the
        // kind from the class.
        for (Class<? extends UplodProfilePic> screen : Arrays.asList(UplodProfilePic.class, RecUploadProfilePic.class)) {
            String kind = screen == UplodProfilePic.class ? "candidate" : "recruiter", id = signedIn(kind);
            Activity up = Robolectric.buildActivity(screen, new Intent().putExtra("id", id).putExtra("name", "Asha Rao")
                    .putExtra("mobile", "9876543210")).setup().get();
            up.findViewById(R.id.btnChoose).performClick();
            pick(up, other); // another app's picture is not taken for a gallery one
            up.findViewById(R.id.btnUpload).performClick();
            // Even with the refused picture, Upload goes on to Splash, but no image is stored.
            assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
            assertNull(Backend.users.get(id).get("img"));
            // Rebuilt with the same intent extras so the second attempt uses the same user.
            up = Robolectric.buildActivity(screen, up.getIntent()).setup().get();
            up.findViewById(R.id.btnChoose).performClick();
            pick(up, photo);
            up.findViewById(R.id.btnUpload).performClick();
            assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
            settle(() -> Backend.users.get(id).get("img") != null);
            // Backend.images is keyed by kind, a slash and the stored image name.
            assertArrayEquals(jpeg, Backend.images.get(kind + "/" + Backend.users.get(id).get("img")));
        }
    }

    @Test
    public void recruiterProfileThatCannotLoadIsReportedAndClosed() throws Exception {
        new DBHandler(app).insertData("99", "recruiter"); // an id the server has no profile for
        // The screen must report the failure and finish, both for an unknown id and with the
        // backend stopped.
        UpdateRecProfile p = Robolectric.buildActivity(UpdateRecProfile.class).setup().get();
        settle(p::isFinishing);
        assertEquals("Please check net connection", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Backend.stop();
        UpdateRecProfile offline = Robolectric.buildActivity(UpdateRecProfile.class).setup().get();
        settle(offline::isFinishing);
        assertEquals("Please check net connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recruiterUpdatingOnlyTheNameKeepsTheRestAndAFailedUpdateIsReported() throws Exception {
        String id = signedIn("recruiter");
        UpdateRecProfile p = profile(MainRecruiter.class, UpdateRecProfile.class);
        p.findViewById(R.id.btn_Edit).performClick();
        ((EditText) p.findViewById(R.id.txtName)).setText("Asha Menon");
        // Waits until the role spinner has a value, so all three spinners are loaded before the
        // update.
        settle(() -> p.spin_rol != null);
        Backend.stop();
        p.findViewById(R.id.btn_Update).performClick();
        settle(() -> ShadowToast.showedToast("Please check net connection"));
        // The progress dialog must be closed after the failed update.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Backend.start();
        p.findViewById(R.id.btn_Update).performClick();
        assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
        Map<String, String> u = Backend.users.get(id);
        // Only the name changed; the industry, function and role ids stay "1".
        assertEquals(Arrays.asList("Asha Menon", "1", "1", "1"), Arrays.asList(u.get("name"), u.get("ind_id"),
                u.get("fun_id"), u.get("role_id")));

        // an industry the app's lists lack leaves the spinners unset: the update keeps it
        new DBHandler(app).delete();
        // Industry 99 is missing from the app's lists, so the spinners stay unset and the update
        // must keep 99.
        String other = new JSONObject(postForm("recruiter_reg.php", "parseTyp=recruiter&parseName=Asha+Rao"
                + "&parseEmail=ravi@mail.example&parseInd=99&parseFun=1&parseRole=1")).getString("recruiter");
        new DBHandler(app).insertData(other, "recruiter");
        UpdateRecProfile q = profile(MainRecruiter.class, UpdateRecProfile.class);
        q.findViewById(R.id.btn_Edit).performClick();
        ((EditText) q.findViewById(R.id.txtName)).setText("Ravi");
        q.findViewById(R.id.btn_Update).performClick();
        assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
        u = Backend.users.get(other);
        assertEquals(Arrays.asList("Ravi", "99", "1", "1"), Arrays.asList(u.get("name"), u.get("ind_id"),
                u.get("fun_id"), u.get("role_id")));
    }

    @Test
    public void recruiterPictureFromAnotherAppIsNotTakenForAGalleryOne() throws Exception {
        String id = signedIn("recruiter");
        galleryPhoto();
        UpdateRecProfile p = profile(MainRecruiter.class, UpdateRecProfile.class);
        p.findViewById(R.id.takePick).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // A picture from an unrelated provider, served only as a stream, is offered as the pick.
        Uri other = Uri.parse("content://com.example.files/photos/1");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(other, () -> new ByteArrayInputStream(jpeg));
        pick(p, other);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "Yes"
        // Runs pending main-thread work so the refusal toast has been shown before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please choose a picture from the gallery", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.users.get(id).get("img"));
    }
}
