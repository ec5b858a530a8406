/*
 * Exercises the account screens against the local server's account service. Each test registers a
 * fresh phone number through the register screen, reading the SMS code that AccountService
 * recorded. It then logs in, changes or restores the password, sets a gesture lock or opens the
 * profile. Helpers type into fields, click buttons, then idle the main looper until a toast, a
 * finish or a loaded value shows. The logged-in user id held by ContextUtil links the login screen
 * to the later screens.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.localserver.AccountService;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.cpf.TerminalDataMgr;
import com.dalsanex.zunyi.gesture.GestureLoginActivity;
import com.dalsanex.zunyi.gesture.LocusPassWordView;
import com.dalsanex.zunyi.gesture.SetPasswordActivity;
import com.dalsanex.zunyi.utils.IntentFactory;
import com.draledor.buscardhce.ExplainActivity;
import com.draledor.buscardhce.FictitiousActivity;
import com.draledor.util.CloudCardUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Account: register, login, password change, gesture lock and profile, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Static, so it keeps counting across the tests of one run and each test gets a different
     * phone.
     */
    private static int next = 1000;
    private String phone;

    @Before
    public void setUp() {
        // Seven digits plus a four-digit counter: 1380000 and 1000 give the 11-digit 13800001000.
        phone = "1380000" + (next++);
    }

    /**
     * Idles the main looper before each check, polling every 20 ms for up to 20 s before failing.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Registers the phone through the register screen, with the code the SMS brought. */
    static void register(String phone, String password) {
        NRegisterActivity reg = Robolectric.buildActivity(NRegisterActivity.class).setup().get();
        // String.valueOf turns a missing SMS into the text null, so the comparison also works for
        // the first code sent to this phone.
        String before = String.valueOf(AccountService.lastSms(phone));
        type(reg, R.id.cellphone_et, phone);
        reg.findViewById(R.id.get_valideCode_btn).performClick();
        waitFor(() -> !before.equals(String.valueOf(AccountService.lastSms(phone))));
        // Only the digits of the SMS text are typed as the code.
        type(reg, R.id.valideCode_et, AccountService.lastSms(phone).replaceAll("\\D", ""));
        type(reg, R.id.username_psw, password);
        reg.findViewById(R.id.comfirm_btn).performClick();
        // The screen finishing marks a successful registration.
        waitFor(reg::isFinishing);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in through the login screen; the toast it shows. */
    static String login(String phone, String password) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Clearing toasts first makes the wait end on this login's toast, not on an earlier one.
        ShadowToast.reset();
        type(login, R.id.user_name_et, phone);
        type(login, R.id.user_psw_et, password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerThenLogIn() {
        register(phone, "abc12345");
        assertEquals("登录成功", login(phone, "abc12345"));
        // A successful login stores the phone as the user id.
        assertEquals(phone, ContextUtil.getUserId_2());
    }

    /** After a sign-in on the login screen, the home's 公交云卡 entry offers the user's city card. */
    @Test
    public void cloudCardEntryWorksAfterLogin() {
        register(phone, "abc12345");
        login(phone, "abc12345");
        // The city list loads after login, and the entry screen needs it.
        waitFor(() -> !CloudCardUtils.getInstance().getCityList().isEmpty());
        FictitiousActivity entry = Robolectric.buildActivity(FictitiousActivity.class,
                new Intent().putExtra("openCardway", "myBusCloudCard")).setup().get();
        // The entry opens the explanation screen for a result.
        assertEquals(ExplainActivity.class.getName(), shadowOf(entry).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrCodeIsRefused() {
        NRegisterActivity reg = Robolectric.buildActivity(NRegisterActivity.class).setup().get();
        type(reg, R.id.cellphone_et, phone);
        reg.findViewById(R.id.get_valideCode_btn).performClick();
        waitFor(() -> AccountService.lastSms(phone) != null);
        String code = AccountService.lastSms(phone).replaceAll("\\D", "");
        // Picks a code that surely differs from the one sent.
        type(reg, R.id.valideCode_et, code.equals("000000") ? "000001" : "000000");
        type(reg, R.id.username_psw, "abc12345");
        ShadowToast.reset();
        reg.findViewById(R.id.comfirm_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The screen stays open on a refusal.
        assertFalse(reg.isFinishing());

        register(phone, "abc12345");
        // Clearing the user id lets the next check show that a failed login sets none.
        ContextUtil.setUserId("");
        assertEquals("用户名或密码错误", login(phone, "abc1234x"));
        assertEquals("", ContextUtil.getUserId_2());
        // An unknown phone gets the same message as a wrong password.
        assertEquals("用户名或密码错误", login("13999999999", "abc12345"));
    }

    @Test
    public void changedPasswordLogsInAndOldOneNoLonger() {
        register(phone, "abc12345");
        login(phone, "abc12345");
        UserModifyPwdActivity modify = Robolectric.buildActivity(UserModifyPwdActivity.class).setup().get();
        type(modify, R.id.old_psw_et, "wrong000");
        type(modify, R.id.new_psw_et, "new12345");
        type(modify, R.id.again_psw_et, "new12345");
        ShadowToast.reset();
        modify.findViewById(R.id.comfirm_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A wrong old password keeps the screen open.
        assertFalse(modify.isFinishing());
        type(modify, R.id.old_psw_et, "abc12345");
        modify.findViewById(R.id.comfirm_btn).performClick();
        waitFor(modify::isFinishing);

        assertEquals("用户名或密码错误", login(phone, "abc12345"));
        assertEquals("登录成功", login(phone, "new12345"));
    }

    @Test
    public void forgottenPasswordIsRestoredWithTheSmsCode() {
        register(phone, "abc12345");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.user_name_et, phone);
        login.findViewById(R.id.forget_psw).performClick();
        // Not null here, as register already sent one SMS to this phone.
        String before = AccountService.lastSms(phone);
        login.findViewById(R.id.get_valideCode_btn).performClick();
        waitFor(() -> !before.equals(AccountService.lastSms(phone)));
        type(login, R.id.valideCode_et, AccountService.lastSms(phone).replaceAll("\\D", ""));
        // The second click, with the code typed, starts the restore screen; its intent is read
        // back as next.
        login.findViewById(R.id.forget_psw).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterStepTwoActivity restore = Robolectric.buildActivity(RegisterStepTwoActivity.class, next).setup().get();
        type(restore, R.id.vcode_et, "new12345");
        type(restore, R.id.vla_psw_et, "new12345");
        restore.findViewById(R.id.comfirm_btn).performClick();
        waitFor(restore::isFinishing);

        assertEquals("登录成功", login(phone, "new12345"));
        assertEquals("用户名或密码错误", login(phone, "abc12345"));
    }

    /**
     * Draws a pattern on the 3 by 3 grid. Point p lies in column p%3 and row p/3, at the centre of
     * its cell, so on a 300 px view point 5 sits at (250, 150). A view not yet measured is laid
     * out at 300 by 300 first. The first point is sent as a down event and later ones as moves,
     * and an up event follows the last.
     */
    private static void draw(LocusPassWordView view, int... points) {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 300, 300);
        }
        float w = view.getWidth(), h = view.getHeight();
        for (int i = 0; i < points.length; i++) {
            float x = w * (2 * (points[i] % 3) + 1) / 6f, y = h * (2 * (points[i] / 3) + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            if (i == points.length - 1) {
                view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void gestureIsSetThenChecked() throws Exception {
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent().putExtra("flag", "1")).setup().get();
        LocusPassWordView pattern = set.findViewById(R.id.mLocusPassWordView);
        draw(pattern, 0, 1, 2);
        // Three points are below the minimum, so the screen shows its message and stays open.
        assertEquals("至少连接4个点,请重新绘制", ((TextView) set.findViewById(R.id.login_toast)).getText().toString());
        draw(pattern, 0, 1, 2, 5, 8);
        // The same pattern drawn twice sets the lock and finishes the screen.
        draw(pattern, 0, 1, 2, 5, 8);
        assertTrue(set.isFinishing());
        assertTrue(TerminalDataMgr.is_open_gesture(set));
        ContextUtil.setUserId(phone);
        // With the gesture lock on and a user id set, IntentFactory routes to the gesture unlock
        // screen.
        assertEquals(GestureLoginActivity.class.getName(),
                IntentFactory.newIntent(set, "", "", null).getComponent().getClassName());

        GestureLoginActivity unlock = Robolectric.buildActivity(GestureLoginActivity.class).setup().get();
        LocusPassWordView lock = unlock.findViewById(R.id.mLocusPassWordView);
        draw(lock, 0, 3, 6, 7);
        assertEquals("密码输入错误,请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong pattern starts nothing.
        assertNull(shadowOf(unlock).getNextStartedActivity());
        draw(lock, 0, 1, 2, 5, 8);
        assertEquals(HomeActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheLoggedInUser() {
        register(phone, "abc12345");
        login(phone, "abc12345");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        TextView account = person.findViewById(R.id.acctont);
        // Waits until the account text shows the phone and the profile response has loaded.
        waitFor(() -> phone.equals(account.getText().toString()) && person.res != null);
        assertEquals(phone, person.res.getUsername());
    }
}
