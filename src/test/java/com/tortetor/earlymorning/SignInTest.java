/*
 * Covers phone sign-in: requesting a one-time code on Otp, entering it on Verify, resending it,
 * and registering a new number through Profile. requestOtp and enterCode are shared steps: the
 * first types a phone and expects Otp to start Verify, and the second types a code and taps
 * verify. The code received is read from the static Otp.otp, or from Verify.resentOtp after a
 * resend. Number 9876543210 belongs to a registered user (id "1") and goes straight to HomePage.
 * Number 9123456780 is new, goes through Profile, and gets id "2".
 */
package com.tortetor.earlymorning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Request an OTP, verify it, register. */
public class SignInTest extends AppTest {

    static Verify requestOtp(String phone) {
        // A fresh Otp screen is built for each request, so no typed text or error state carries
        // over between calls.
        Otp otp = Robolectric.buildActivity(Otp.class).setup().get();
        ((EditText) otp.findViewById(R.id.otp_phone_number)).setText(phone);
        tap(otp, R.id.send_otp_btn);
        return next(otp, Verify.class);
    }

    static void enterCode(Verify verify, String code) {
        ((EditText) verify.findViewById(R.id.codedit)).setText(code);
        tap(verify, R.id.verify_otp);
    }

    @Test
    public void typedNumberOpensVerifyAndEmptyOneIsRefused() {
        Otp otp = Robolectric.buildActivity(Otp.class).setup().get();
        // An empty number sets a field error and starts nothing.
        tap(otp, R.id.send_otp_btn);
        assertEquals("Value required", ((EditText) otp.findViewById(R.id.otp_phone_number)).getError().toString());
        assertNull(shadowOf(otp).getNextStartedActivity());

        requestOtp("9876543210");
        // The registered number comes back with status "Exist" and is saved to preferences before
        // Verify opens.
        assertEquals("Exist", Otp.status_code);
        assertEquals("9876543210", prefs().getPhoneNumber());
    }

    @Test
    public void registeredUserIsVerifiedIntoHomeAndAWrongCodeFails() {
        Verify verify = requestOtp("9876543210");
        // A wrong code toasts "Failed" and leaves the user on Verify, so the correct code can
        // still be entered afterwards on the same screen.
        enterCode(verify, "0");
        assertEquals("Failed", toast());
        assertNull(shadowOf(verify).getNextStartedActivity());

        enterCode(verify, Otp.otp);
        next(verify, HomePage.class);
        assertTrue(prefs().isLoggedIn());
        assertEquals("1", prefs().getuserDetails().getId());
    }

    @Test
    public void resendBringsANewCodeThatIsAccepted() {
        Verify verify = requestOtp("9876543210");
        String first = Otp.otp;
        // Advancing the main looper clock by 31 seconds lets the countdown run out so the resend
        // button shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(verify.findViewById(R.id.resend_otp).isShown());
        tap(verify, R.id.resend_otp);
        // The resent code arrives asynchronously, so the test waits for it and then requires it to
        // differ from the first code.
        waitFor(() -> Verify.resentOtp != null);
        assertNotEquals(first, Verify.resentOtp);

        // The same screen counts down again and takes the new code.
        assertTrue(verify.findViewById(R.id.countdowntimer).isShown());
        enterCode(verify, Verify.resentOtp);
        next(verify, HomePage.class);
    }

    @Test
    public void newUserRegistersThroughTheProfileForm() {
        Verify verify = requestOtp("9123456780");
        enterCode(verify, Otp.otp);
        Profile profile = next(verify, Profile.class);
        assertEquals("9123456780", ((TextView) profile.findViewById(R.id.mobile_profile)).getText().toString());

        ((EditText) profile.findViewById(R.id.user_name)).setText("Ravi Kumar");
        ((EditText) profile.findViewById(R.id.user_email)).setText("ravi@");
        // "ravi@" fails the email check with a field error; the other fields are filled only after
        // this, so email is checked even with them empty.
        tap(profile, R.id.profile_submit);
        assertEquals("Enter Valid Email Address",
                ((EditText) profile.findViewById(R.id.user_email)).getError().toString());

        ((EditText) profile.findViewById(R.id.user_email)).setText("ravi@example.com");
        pickDate(profile, R.id.date_liner_lyt_profile, LocalDate.of(1992, 1, 5));
        ((EditText) profile.findViewById(R.id.user_family)).setText("4");
        ((EditText) profile.findViewById(R.id.refer_code)).setText("ASHA1");
        tap(profile, R.id.profile_submit);
        // With every field valid but no gender chosen, submit only toasts and starts nothing.
        assertEquals("Please select Gender", toast());
        assertNull(shadowOf(profile).getNextStartedActivity());

        tap(profile, R.id.radioButton1_profile);
        tap(profile, R.id.profile_submit);
        next(profile, HomePage.class);
        assertEquals("2", prefs().getuserDetails().getId());
        // The date of birth is stored as ISO year-month-day, and a non-empty referral code is
        // stored for the new user.
        assertEquals("1992-01-05", prefs().getuserDetails().getDob());
        assertFalse(prefs().getuserDetails().getRefer_code().isEmpty());
        // The next start skips the login screen.
        assertTrue(prefs().isLoggedIn());
        // A new Otp screen opened while logged in hands straight over to HomePage.
        next(Robolectric.buildActivity(Otp.class).setup().get(), HomePage.class);
    }
}
