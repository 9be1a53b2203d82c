/*
 * Walks the account flows end to end under Robolectric. These cover launching through Splash to
 * Login, signing in, Google sign-in, candidate and recruiter registration, forgotten and changed
 * passwords and logging out. They also cover what each screen does when the test Backend is
 * stopped. Users are seeded in Backend.users and, for a signed-in start, in the local DBHandler
 * table, whose stored row decides whether Splash goes to Login or to a home screen. Helpers chain
 * the screens in the order the app opens them, so each open call expects the screen that the
 * previous click started.
 */
package com.rennetec.Login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennetec.AppTestBase;
import com.rennetec.Candidate.CanProfile.ExpCandidateSignUp;
import com.rennetec.Candidate.CanProfile.FreCandidateSignUp;
import com.rennetec.Candidate.CanProfile.FresherOrExperience;
import com.rennetec.Candidate.CanProfile.PersonalInfo;
import com.rennetec.Candidate.CanProfile.UplodProfilePic;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.DB.DBHandler;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;
import com.rennetec.Recruiter.Profile.RecUploadProfilePic;
import com.rennetec.Recruiter.Profile.RecruiterSignUp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountsTest extends AppTestBase {

    /** Starts the app with no user stored: Splash loads the lookups and opens Login. */
    private Login launch() {
        Robolectric.buildActivity(Splash.class).setup();
        return open(Login.class);
    }

    private static void user(String id, String type, String email, String pass) {
        // Map.of is immutable, so the entry is copied into a HashMap that can be changed;
        // changesPasswordFromEitherDrawer reads a changed pass back from Backend.users.
        Backend.users.put(id, new HashMap<>(Map.of("id", id, "type", type, "email", email, "pass", pass)));
    }

    /** Waits for a dialog whose text holds the given words, and answers OK. */
    private static void dialogOk(String words) {
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && text(ShadowAlertDialog.getLatestAlertDialog()).contains(words));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the OK click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(AlertDialog d) {
        View v = shadowOf(d).getView();
        // Only a TextView set as the dialog's view has text to match; any other view gives "", so
        // dialogOk keeps waiting for a later dialog.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    private static void type(Activity a, Object... idsAndTexts) {
        // Arguments alternate view id and text. The array length must be even, every even slot an
        // Integer and every odd slot a String, or the indexing and casts throw.
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((TextView) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the date field and sets a date in the picker that opens. */
    private static void pickDate(Activity a, int id) {
        a.findViewById(id).performClick();
        // Assumes the click opened a DatePickerDialog as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 picks 12 May 1990.
        picker.updateDate(1990, 4, 12);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signIn(Login login, String email, String pass) {
        type(login, R.id.input_email, email, R.id.input_password, pass);
        login.findViewById(R.id.btn_Applogin).performClick();
    }

    @Test
    public void signsInWithEmailAndPassword() {
        user("7", "candidate", "asha@mail.com", "secret");
        Login login = launch();
        // Empty fields fail validation first, which puts an error on the email field.
        login.findViewById(R.id.btn_Applogin).performClick();
        assertEquals("Please enter valid email id", ((TextView) login.findViewById(R.id.input_email)).getError().toString());
        signIn(login, "asha@mail.com", "wrong");
        settle(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        signIn(login, "asha@mail.com", "secret");
        dialogOk("You have successfully logged in");
        // A successful sign-in stores exactly one user row locally.
        assertEquals(1, new DBHandler(app).getData().getCount());
        open(Splash.class);
        // With that row present, Splash goes straight to the candidate home.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signingInWithAUserStoredOpensHomeWithoutAnErrorAndAfterLogOutSignsInAnew() {
        user("7", "recruiter", "ravi@mail.com", "secret");
        launch();
        // A row for this same recruiter is already stored before signing in.
        new DBHandler(app).insertData("7", "recruiter");
        signIn(Robolectric.buildActivity(Login.class).setup().get(), "ravi@mail.com", "secret");
        // This sign-in reaches the recruiter home with no success dialog answered, and no
        // invalid-credentials toast is shown.
        MainRecruiter home = open(MainRecruiter.class);
        assertFalse(ShadowToast.showedToast("Invalid email or password"));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_LogOut, 0);
        // After logging out from the drawer, the same credentials sign in again and reach the
        // success dialog.
        signIn(open(Login.class), "ravi@mail.com", "secret");
        dialogOk("You have successfully logged in");
    }

    @Test
    public void googleSignInCarriesTheAccountIntoRegistration() {
        Login login = launch();
        login.findViewById(R.id.sign_in_button).performClick();
        // Feeds back the result of the activity the Google button started, with the account name
        // and the display name as extras.
        shadowOf(login).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("authAccount", "asha@mail.com").putExtra("displayName", "Asha"));
        open(RecruterOrCandidate.class).findViewById(R.id.btn_Recruiter).performClick();
        RecruiterSignUp signUp = open(RecruiterSignUp.class);
        assertEquals("Asha", text(signUp, R.id.recName));
        // The display name and the account reach the name and email fields of the recruiter
        // sign-up.
        assertEquals("asha@mail.com", text(signUp, R.id.recEmail));
    }

    /** Login's register link through the personal details, to the candidate screen of the given kind. */
    private <T extends Activity> T candidate(Login login, boolean experienced, String email, Class<T> next) {
        login.findViewById(R.id.txtRegister).performClick();
        open(RecruterOrCandidate.class).findViewById(R.id.btn_Candidate).performClick();
        open(FresherOrExperience.class).findViewById(experienced ? R.id.btn_canExp : R.id.btn_canfresher).performClick();
        PersonalInfo p = open(PersonalInfo.class);
        // The same password is typed twice, along with a ten-digit mobile number and a pin, so the
        // personal details pass validation.
        type(p, R.id.txt_name, "Asha", R.id.txt_email, email, R.id.txt_pas, "secret", R.id.txt_con_pas, "secret",
                R.id.txt_mob, "9876543210", R.id.canPin, "560001");
        ((Spinner) p.findViewById(R.id.canGender)).setSelection(1);
        // With gender at index 1 just set, the birth date comes from the picker.
        pickDate(p, R.id.canDob);
        p.findViewById(R.id.btn_next).performClick();
        T signUp = open(next);
        // The sign-up screen is ready to type into once its qualification spinner has an adapter.
        settle(() -> ((Spinner) signUp.findViewById(R.id.spinnerQua)).getAdapter() != null);
        // These ids exist on both the fresher and the experienced screen.
        type(signUp, R.id.txt_status, "Keen", R.id.KeySkill, "Java", R.id.ExpDesig, "Developer");
        return signUp;
    }

    /** Registers, answers the server's dialog and goes on from the picture screen to Splash. */
    private void register(Activity signUp, String words, Class<? extends Activity> picture) {
        signUp.findViewById(R.id.btn_Register).performClick();
        settle(() -> "Signing Up...".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper clock by two seconds so that work delayed after sign-up runs
        // and the server's dialog can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialogOk(words);
        // Pressing upload on the picture screen moves the flow on, and Splash is opened next.
        open(picture).findViewById(R.id.btnUpload).performClick();
        open(Splash.class);
    }

    /** Splash took the newly registered candidate home, with their id and type stored; then they log out. */
    private void landsHome(String email) {
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        Cursor stored = new DBHandler(app).getData();
        assertTrue(stored.moveToNext());
        // The stored Id must equal the id the backend holds for this email.
        assertEquals(Backend.userByEmail(email).get("id"), stored.getString(stored.getColumnIndex("Id")));
        assertEquals("candidate", stored.getString(stored.getColumnIndex("Type")));
        // Clearing the row lets the next launch land on Login instead of a home screen.
        new DBHandler(app).delete();
    }

    @Test
    public void registersFresherAndExperiencedCandidatesWhoLandSignedInOnTheCandidateHome() {
        ExpCandidateSignUp exp = candidate(launch(), true, "ravi@mail.com", ExpCandidateSignUp.class);
        // Experienced candidates also give a company; choosing the CTC spinner at index 29 is what
        // makes the backend's salary read "29-5" below.
        type(exp, R.id.cComp, "Acme");
        ((Spinner) exp.findViewById(R.id.ctc)).setSelection(29);
        // The server dialog on the experienced path asks for a profile picture, while the
        // fresher's reports success.
        register(exp, "Please upload profile pic", UplodProfilePic.class);
        landsHome("ravi@mail.com");
        FreCandidateSignUp fresher = candidate(launch(), false, "asha@mail.com", FreCandidateSignUp.class);
        register(fresher, "You have successfully register", UplodProfilePic.class);
        landsHome("asha@mail.com");
        assertEquals("29-5", Backend.userByEmail("ravi@mail.com").get("salary"));
        assertEquals("Fresher", Backend.userByEmail("asha@mail.com").get("experience"));
        // The fresher's new account signs in with the password typed during registration.
        signIn(launch(), "asha@mail.com", "secret");
        dialogOk("You have successfully logged in");
    }

    @Test
    public void registersARecruiterWhoLandsOnTheRecruiterHome() {
        launch().findViewById(R.id.txtRegister).performClick();
        open(RecruterOrCandidate.class).findViewById(R.id.btn_Recruiter).performClick();
        RecruiterSignUp r = open(RecruiterSignUp.class);
        // Recruiters type all their details on one screen, with no separate personal details step.
        type(r, R.id.recName, "Ravi", R.id.recEmail, "ravi@acme.com", R.id.recPass, "secret", R.id.recComp, "Acme",
                R.id.recMob, "9876543210", R.id.recSummary, "Hiring");
        ((Spinner) r.findViewById(R.id.spinGen)).setSelection(1);
        pickDate(r, R.id.recDob);
        // The recruiter registration dialog text has a capital R, unlike the fresher's.
        register(r, "You have successfully Register", RecUploadProfilePic.class);
        // Splash then sends the new recruiter to the recruiter home.
        assertEquals(MainRecruiter.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordMailsOnlyKnownAddresses() {
        user("7", "candidate", "asha@mail2.example-host.com", "secret");
        launch().findViewById(R.id.forgotPas).performClick();
        ForgotPassword forgot = open(ForgotPassword.class);
        // The forgot password screen reuses the quick apply email id.
        type(forgot, R.id.txtQaEmail, "asha@mail2.example-host.com");
        forgot.findViewById(R.id.Submit).performClick();
        dialogOk("Mail with password has been");
        // An address with no backend user gets a does-not-exist dialog instead of a mail.
        type(forgot, R.id.txtQaEmail, "nobody@mail.com");
        forgot.findViewById(R.id.Submit).performClick();
        dialogOk("does not exists");
    }

    /** Starts the app with this user stored and signed up, and opens the drawer item on its home screen. */
    private <T extends Activity> T fromDrawer(String type, Class<? extends Activity> home, int item, Class<T> next) {
        // Re-seeding resets user 7's password to "secret" on every call.
        user("7", type, "asha@mail.com", "secret");
        new DBHandler(app).insertData("7", type);
        // Splash sees the stored row and opens the home for that type.
        Robolectric.buildActivity(Splash.class).setup();
        Activity h = open(home);
        ((NavigationView) h.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return open(next);
    }

    @Test
    public void changesPasswordFromEitherDrawer() {
        ChangePassword change = fromDrawer("candidate", MainActivity.class, R.id.nav_cpass, ChangePassword.class);
        type(change, R.id.txtOldpass, "secret", R.id.txt_pas, "fresh", R.id.txt_con_pas, "fresh2");
        change.findViewById(R.id.Submit).performClick();
        // Mismatched new and confirm passwords put an error on the confirm field.
        assertEquals("Password do not matched", ((TextView) change.findViewById(R.id.txt_con_pas)).getError().toString());
        type(change, R.id.txt_con_pas, "fresh");
        change.findViewById(R.id.Submit).performClick();
        // After the confirmation dialog, the change clears the local user row and starts Login,
        // and the backend holds the new password.
        dialogOk("Confirm to change the password!");
        assertEquals(0, new DBHandler(app).getData().getCount());
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("fresh", Backend.users.get("7").get("pass"));
        change = fromDrawer("recruiter", MainRecruiter.class, R.id.nav_cpass, ChangePassword.class);
        // fromDrawer has just re-seeded user 7 with "secret", so the last check shows the wrong
        // old password left it unchanged.
        type(change, R.id.txtOldpass, "wrong", R.id.txt_pas, "fresh", R.id.txt_con_pas, "fresh");
        change.findViewById(R.id.Submit).performClick();
        dialogOk("Old password doesn't match");
        // A wrong old password still ends at Login.
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("secret", Backend.users.get("7").get("pass"));
    }

    @Test
    public void logsOutFromEitherDrawer() {
        fromDrawer("candidate", MainActivity.class, R.id.nav_LogOut, Login.class);
        // Logging out from either home empties the stored user table.
        assertEquals(0, new DBHandler(app).getData().getCount());
        fromDrawer("recruiter", MainRecruiter.class, R.id.nav_LogOut, Login.class);
        assertEquals(0, new DBHandler(app).getData().getCount());
    }

    @Test
    public void anotherAccountSigningInReplacesTheStoredUser() {
        user("7", "recruiter", "ravi@mail.com", "secret");
        user("8", "candidate", "asha@mail.com", "secret");
        launch();
        // Recruiter 7 is stored locally before candidate 8 signs in.
        new DBHandler(app).insertData("7", "recruiter");
        signIn(Robolectric.buildActivity(Login.class).setup().get(), "asha@mail.com", "secret");
        dialogOk("You have successfully logged in");
        Cursor stored = new DBHandler(app).getData();
        // The new sign-in replaces the row rather than adding one, so a single row holds id 8.
        assertEquals(1, stored.getCount());
        assertTrue(stored.moveToNext());
        assertEquals("8", stored.getString(stored.getColumnIndex("Id")));
        open(Splash.class);
        // Splash follows the stored type, now candidate, to MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void saysSoWhenSignInOrThePasswordMailCannotReachTheServer() {
        Login login = launch();
        Backend.stop();
        signIn(login, "asha@mail.com", "secret");
        settle(() -> "Please check net connection".equals(ShadowToast.getTextOfLatestToast()));
        // The failed sign-in closes its progress dialog.
        assertFalse(login.mProgressDialog.isShowing());
        // The reset means the next check cannot match the sign-in toast.
        ShadowToast.reset();
        login.findViewById(R.id.forgotPas).performClick();
        ForgotPassword forgot = open(ForgotPassword.class);
        type(forgot, R.id.txtQaEmail, "asha@mail.com");
        forgot.findViewById(R.id.Submit).performClick();
        settle(() -> "Please check net connection".equals(ShadowToast.getTextOfLatestToast()));
        // The forgot password request also closes its dialog when it fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void personalDetailsTakeAFullNameAndAnyValidEmailButNotAMismatchedPassword() {
        launch().findViewById(R.id.txtRegister).performClick();
        open(RecruterOrCandidate.class).findViewById(R.id.btn_Candidate).performClick();
        open(FresherOrExperience.class).findViewById(R.id.btn_canfresher).performClick();
        PersonalInfo p = open(PersonalInfo.class);
        // The name has a space and the email a hyphenated subdomain, but the confirm password
        // differs.
        type(p, R.id.txt_name, "Asha Rao", R.id.txt_email, "asha@mail2.example-host.com", R.id.txt_pas, "secret",
                R.id.txt_con_pas, "secrets", R.id.txt_mob, "9876543210", R.id.canPin, "560001");
        ((Spinner) p.findViewById(R.id.canGender)).setSelection(1);
        pickDate(p, R.id.canDob);
        p.findViewById(R.id.btn_next).performClick();
        // The mismatch keeps the screen open with an error only on the confirm field; the name and
        // email are accepted.
        assertFalse(p.isFinishing());
        assertTrue(((TextView) p.findViewById(R.id.txt_con_pas)).getError() != null);
        assertTrue(((TextView) p.findViewById(R.id.txt_name)).getError() == null);
        assertTrue(((TextView) p.findViewById(R.id.txt_email)).getError() == null);
        type(p, R.id.txt_con_pas, "secret");
        p.findViewById(R.id.btn_next).performClick();
        // With matching passwords, the fresher sign-up opens and receives the full name as the
        // "name" extra.
        assertEquals("Asha Rao", open(FreCandidateSignUp.class).getIntent().getStringExtra("name"));
    }

    /** Presses Register with the server down: the progress closes, the user is told, and Register can be pressed again. */
    private static void registerWithoutServer(Activity signUp) {
        Backend.stop();
        signUp.findViewById(R.id.btn_Register).performClick();
        settle(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Please check net connection", ShadowToast.getTextOfLatestToast());
        assertTrue(signUp.findViewById(R.id.btn_Register).isClickable());
    }

    @Test
    public void candidateSignUpScreensSayWhenTheServerCannotBeReached() throws Exception {
        // Launched while the server is up, so this Login can be reused later for the experienced
        // flow.
        Login login = launch();
        Backend.stop();
        for (Class<? extends Activity> screen : new Class[]{ExpCandidateSignUp.class, FreCandidateSignUp.class}) {
            // Opened directly with the server down, each sign-up screen toasts the failure and
            // finishes itself.
            Activity a = Robolectric.buildActivity(screen).setup().get();
            settle(a::isFinishing);
            assertEquals("Please check net connection", ShadowToast.getTextOfLatestToast());
            // The reset means the second screen's check cannot pass on the first screen's toast.
            ShadowToast.reset();
        }
        // The server must be up for candidate() to reach a sign-up screen whose spinner is filled.
        Backend.start();
        ExpCandidateSignUp exp = candidate(login, true, "ravi@mail.com", ExpCandidateSignUp.class);
        type(exp, R.id.cComp, "Acme");
        registerWithoutServer(exp);
        // registerWithoutServer leaves the server stopped, so it is started again before the
        // fresher flow.
        Backend.start();
        registerWithoutServer(candidate(launch(), false, "asha@mail.com", FreCandidateSignUp.class));
    }

    @Test
    public void recruiterSignUpReportsNetworkFailuresAndSendsTheLocationGrantedAtRuntime() throws Exception {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both location permissions are denied at first, so the screen opens without location
        // access and is granted it afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        // The simulated position whose latitude and longitude are expected on the registered user.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        launch().findViewById(R.id.txtRegister).performClick();
        open(RecruterOrCandidate.class).findViewById(R.id.btn_Recruiter).performClick();
        RecruiterSignUp r = open(RecruiterSignUp.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Delivers the grant through the permission callback with request code 1, as after a
        // runtime prompt.
        r.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        type(r, R.id.recName, "Asha", R.id.recEmail, "asha@mail2.example-host.com", R.id.recPass, "secret",
                R.id.recComp, "Acme", R.id.recMob, "9876543210", R.id.recSummary, "Hiring");
        ((Spinner) r.findViewById(R.id.spinGen)).setSelection(1);
        // Runs the work posted by the permission result and the typing before Register is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.stop();
        r.findViewById(R.id.btn_Register).performClick();
        settle(() -> "Please check net connection".equals(ShadowToast.getTextOfLatestToast()));
        // The first attempt fails: its dialog closes and Register stays clickable for a retry.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(r.findViewById(R.id.btn_Register).isClickable());

        Backend.start();
        r.findViewById(R.id.btn_Register).performClick();
        settle(() -> "Signing Up...".equals(ShadowToast.getTextOfLatestToast()));
        // Once "Signing Up..." shows, the server is stopped before the two-second delay runs out.
        // What follows sign-up then hits the net failure, while the user is already registered.
        Backend.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle(() -> "Please check net connection".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(r.findViewById(R.id.btn_Register).isClickable());
        Map<String, String> u = Backend.userByEmail("asha@mail2.example-host.com");
        // The registered record carries the simulated coordinates, joined here as 18.52|73.85.
        assertEquals("18.52|73.85", u.get("lat") + "|" + u.get("longitude"));
    }
}
