/*
 * Covers the company authentication flow across CompanyOne, Two, Four, Six and Seven activities,
 * the bank picker and the photo chooser. signIn() starts an ExchangeServer, stores session S1 and
 * a mobile number in preferences, sets a global user and grants camera and storage permissions.
 * The helpers work as follows: shown() waits for a dialog fragment by its tag; next() checks and
 * builds the screen that another one started; pickAndCrop() and pick() answer the album pick and
 * the crop request by hand. Album is a content provider with one row naming a file. The main test
 * scripts every server path up front. It then walks through the steps, replacing only the
 * getStatus reply and pausing and resuming step one between stages.
 */
package com.evvirio.cbex.unified.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.unified.UAuthenticationResulActivity;
import com.evvirio.cbex.unified.personal.UCropViewActivity;
import com.evvirio.cbex.util.SharePrefsUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class CompanyOneActivityTest {

    private ExchangeServer server;

    @Before
    public void signIn() throws Exception {
        server = ExchangeServer.start();
        // The session id goes both into preferences and onto the global user, which is cleared
        // again in stopServer.
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("sessionid", "S1");
        prefs.putString("remmenber_mobile", "13800000000");
        User user = new User();
        user.setSessionId("S1");
        Global.getInstance().setUser(null, user);
        // Permissions are granted before any screen starts, so the camera and album paths are
        // reached without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        Global.getInstance().setUser(null, null);
    }

    /**
     * The dialog may be added only after a server reply, so this waits for it. The tag must match
     * the one the screen uses, or the wait never ends.
     */
    private static DialogFragment shown(FragmentActivity screen, String name) throws InterruptedException {
        Wait.until(() -> screen.getSupportFragmentManager().findFragmentByTag(name) != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(name);
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so each started screen
     * can be taken only once. If nothing was started, getComponent throws on null.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Picks a picture from the album in the photo chooser, and the crop screen leaves its cut under this name. */
    private static void pickAndCrop(Activity screen, String cropName) throws Exception {
        // The picture is copied onto external storage so that a real file backs the Uri that the
        // album pick returns.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        Files.copy(Path.of("src/main/res/drawable-xhdpi/fire.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Item 0 of the latest alert dialog is the album entry, as the ACTION_PICK check below
        // confirms.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering the pick with the file's Uri leads the screen to open the crop screen with
        // that file's path.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(photo.getPath(), crop.getStringExtra("path"));
        // The crop screen itself is never run. Copying the photo under cropName leaves the cut
        // where the documented contract says the crop screen would, before the empty OK result is
        // delivered.
        Files.copy(photo.toPath(), new File(Environment.getExternalStorageDirectory(), cropName).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Picks this picture from the album in the photo chooser and gives back what the crop screen is opened with. */
    private static Intent pick(Activity screen, Uri picture) {
        // Unlike pickAndCrop, nothing is copied here: the caller chooses which Uri the album hands
        // back.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Gives null if the pick result started no further screen.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void anIdCardPictureTheAlbumNamesNoFileForStillGoesToTheCropper() throws Exception {
        CompanyFourActivity four = Robolectric.buildActivity(CompanyFourActivity.class).setup().get();
        four.findViewById(R.id.com_face).performClick();
        shown(four, "UPersonalMsgDialog").getDialog().findViewById(R.id.msg_btn).performClick();
        Intent crop = pick(four, Uri.parse("content://nowhere/1"));
        assertEquals(UCropViewActivity.class.getName(), crop.getComponent().getClassName());
        assertNull(crop.getStringExtra("path"));
    }

    /** An album whose rows name the picture's file in the data column, after its id and display name. */
    public static class Album extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns are _id, _display_name and then DATA, and the same single row answers
            // every query, whatever the uri or selection.
            MatrixCursor rows = new MatrixCursor(new String[]{"_id", "_display_name", MediaStore.Images.Media.DATA});
            rows.addRow(new Object[]{1, "IMG_0001.JPG", "/sdcard/DCIM/IMG_0001.JPG"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aLetterPictureWithAnUpperCaseExtensionIsCroppedFromItsFile() throws Exception {
        Robolectric.setupContentProvider(Album.class, "album");
        CompanyThreeActivity three = Robolectric.buildActivity(CompanyThreeActivity.class).setup().get();
        three.findViewById(R.id.lin_wtzs).performClick();
        shown(three, "UCompanyMsgDialog").getDialog().findViewById(R.id.msg_btn).performClick();
        // The path must be the DATA column's value with its upper-case .JPG kept as it is.
        assertEquals("/sdcard/DCIM/IMG_0001.JPG", pick(three, Uri.parse("content://album/1")).getStringExtra("path"));
    }

    private static String status(String step) {
        // object is a JSON string in which checked is "false" only for START and "true" for any
        // other step. For example, status("IDCARD") gives STEP IDCARD with checked "true".
        return "{\"success\":true,\"object\":\"{\\\"STEP\\\":\\\"" + step + "\\\",\\\"checked\\\":\\\"" + !"START".equals(step)
                + "\\\",\\\"serNm\\\":\\\"\\\"}\"}";
    }

    @Test
    public void aCompanyIsAuthenticatedStepByStep() throws Exception {
        // One licence JSON serves as the object of the uploadLicense, verifyLicense and
        // uploadIDCard replies, so the company name and the ID card name shown later both come
        // from it.
        String licence = new JSONObject().put("companyName", "Acme Ltd").put("usCode", "91110000X").put("legalName", "Li Lei")
                .put("address", "1 Main St").put("registeredCapital", "100").put("establishDate", "2001-01-01")
                .put("businessTerm", "").put("currency", "CNY").put("name", "Han Mei").put("identificationNumber", "11010519491231002X")
                .put("validPeriod", "2020-2040").toString();
        // Every path is answered before the first screen starts; later stages replace only
        // getStatus.
        server.answer("/service/tyrz/smrz_qy/getStatus", status("START"))
                .answer("/service/tyrz/smrz_qy/sendVcodeOrg", "{\"success\":true,\"object\":\"{\\\"time\\\":\\\"60\\\",\\\"showPhone\\\":\\\"138****0000\\\"}\"}")
                .answer("/service/tyrz/smrz_qy/baseVerify", "{\"success\":true}")
                .answer("/service/tyrz/smrz_qy/uploadLicense", new JSONObject().put("success", true).put("object", licence).toString())
                .answer("/service/tyrz/smrz_qy/verifyLicense", new JSONObject().put("success", true).put("object", licence).toString())
                .answer("/service/tyrz/smrz_qy/submitLicense", "{\"success\":true}")
                .answer("/service/psncenter/aqzx/appIndex", new JSONObject().put("success", true).put("object", new JSONObject()
                        .put("isSetCert", true).put("FID_QRRZFS", "0").put("FID_ZT", "0").put("zjbh", "").put("name", "Acme Ltd")
                        .put("mobilePhone", "13800000000").put("zjlbmc", "").toString()).toString())
                .answer("/service/tyrz/smrz_qy/uploadIDCard", new JSONObject().put("success", true).put("code", "0").put("object", licence).toString())
                .answer("/service/tyrz/smrz_qy/sendVcodeOrgCts", "{\"success\":true,\"object\":\"{\\\"time\\\":\\\"60\\\"}\"}")
                .answer("/service/tyrz/smrz_qy/verifyContacts", "{\"success\":true}")
                .answer("/service/tyrz/smrz_qy/submitContacts", "{\"success\":true}")
                .answer("/service/pay/payApply/querySuportBankList", "{\"success\":true,\"object\":\"[{\\\"FID_YHMC\\\":\\\"Bank of Trade\\\",\\\"FID_YHDM\\\":\\\"B7\\\"}]\"}")
                .answer("/service/tyrz/smrz_qy/applyVerifyAccount", "{\"success\":true}")
                .answer("/service/tyrz/smrz_qy/verifyAccount", "{\"success\":true}");

        // step one: the agreement, then the company's code
        ActivityController<CompanyOneActivity> controller = Robolectric.buildActivity(CompanyOneActivity.class).setup();
        // The controller is kept so that step one can be paused and resumed later, which makes it
        // fetch getStatus again.
        CompanyOneActivity one = controller.get();
        TextView start = (TextView) one.findViewById(R.id.stepone_company);
        // With status START, the start button first shows this label.
        Wait.until(() -> "开始".contentEquals(start.getText()));
        start.performClick();
        // Without the agreement ticked, tapping start sends no code.
        assertNull(server.last("/service/tyrz/smrz_qy/sendVcodeOrg"));
        one.findViewById(R.id.cagree_btn).performClick();
        start.performClick();
        ((EditText) shown(one, "UAuthenticationCodeDialog").getDialog().findViewById(R.id.passwordview)).setText("111111");
        // peekNextStartedActivity leaves the intent in the queue so that next() can still take it.
        Wait.until(() -> shadowOf(one).peekNextStartedActivity() != null);
        assertEquals("111111", server.last("/service/tyrz/smrz_qy/baseVerify").form.get("captcha"));

        // the business licence and the legal representative's ID number
        CompanyTwoActivity two = next(one, CompanyTwoActivity.class);
        two.findViewById(R.id.lin_yyzz).performClick();
        shown(two, "UCompanyMsgDialog").getDialog().findViewById(R.id.msg_btn).performClick();
        pickAndCrop(two, "bjhl_crop_yyzz_img.png");
        TextView company = (TextView) two.findViewById(R.id.qy_name);
        Wait.until(() -> "Acme Ltd".contentEquals(company.getText()));
        // Only the main media type is compared, because a multipart Content-Type also carries a
        // boundary.
        assertEquals("multipart", server.last("/service/tyrz/smrz_qy/uploadLicense").headers.get("Content-Type").split("/")[0]);
        ((EditText) two.findViewById(R.id.qy_etsfzh)).setText("11010519491231002X");
        TextView twoButton = (TextView) two.findViewById(R.id.steptwo_button);
        twoButton.performClick();
        // The first tap verifies the licence and the button's label then changes; the second tap
        // submits.
        Wait.until(() -> "提交".contentEquals(twoButton.getText()));
        assertEquals("11010519491231002X", server.last("/service/tyrz/smrz_qy/verifyLicense").form.get("legalIdNum"));
        assertEquals("Acme Ltd", server.last("/service/tyrz/smrz_qy/verifyLicense").form.get("companyName"));
        twoButton.performClick();
        Wait.until(two::isFinishing);

        // back on step one, the ID cards and the contact's code
        server.answer("/service/tyrz/smrz_qy/getStatus", status("IDCARD"));
        // Step one has to fetch status IDCARD again after the resume, and the wait below shows
        // that it did.
        controller.pause().resume();
        Wait.until(() -> "继续".contentEquals(start.getText()));
        start.performClick();
        CompanyFourActivity four = next(one, CompanyFourActivity.class);
        four.findViewById(R.id.stepfour_button).performClick();
        // Tapping next before the front picture is given only shows this toast.
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        four.findViewById(R.id.com_face).performClick();
        shown(four, "UPersonalMsgDialog").getDialog().findViewById(R.id.msg_btn).performClick();
        pickAndCrop(four, "bjhl_crop_face_img.png");
        TextView name = (TextView) four.findViewById(R.id.com_name);
        Wait.until(() -> "Han Mei".contentEquals(name.getText()));
        four.findViewById(R.id.com_back).performClick();
        // The back picture goes straight to the chooser, with no notice dialog as for the front.
        pickAndCrop(four, "bjhl_crop_back_img.png");
        // The button is tapped only after the screen has enabled it following both uploads.
        Wait.until(() -> four.findViewById(R.id.stepfour_button).isEnabled());
        four.findViewById(R.id.stepfour_button).performClick();
        ((EditText) shown(four, "UAuthenticationCodeDialog").getDialog().findViewById(R.id.passwordview)).setText("222222");
        Wait.until(four::isFinishing);
        assertEquals("13800000000", server.last("/service/tyrz/smrz_qy/sendVcodeOrgCts").form.get("mobilePhone"));
        assertEquals("222222", server.last("/service/tyrz/smrz_qy/verifyContacts").form.get("captcha"));

        // the company's bank account, then the amount paid into it
        server.answer("/service/tyrz/smrz_qy/getStatus", status("ACCOUNT"));
        controller.pause().resume();
        // With status ACCOUNT, step one shows the step card mask rather than changing its label.
        Wait.until(() -> one.findViewById(R.id.step_card_mask).getVisibility() == View.VISIBLE);
        start.performClick();
        CompanySixActivity six = next(one, CompanySixActivity.class);
        six.findViewById(R.id.stepsix_button).performClick();
        // Tapping next before a bank is chosen only shows this toast.
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        six.findViewById(R.id.com_select).performClick();
        Intent toBanks = shadowOf(six).getNextStartedActivity();
        ComBankListActivity banks = Robolectric.buildActivity(ComBankListActivity.class, toBanks).setup().get();
        ListView bankList = (ListView) banks.findViewById(R.id.lv_bank);
        Wait.until(() -> bankList.getAdapter().getCount() == 1);
        bankList.performItemClick(null, 0, 0);
        // The bank list's result is handed back to the account screen by hand, because the test
        // runs the two screens separately.
        shadowOf(six).receiveResult(toBanks, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("Bank of Trade", ((TextView) six.findViewById(R.id.com_bank)).getText().toString());
        ((EditText) six.findViewById(R.id.et_qyzh)).setText("6222000011112222");
        six.findViewById(R.id.stepsix_button).performClick();
        shown(six, "CertAccountDialog").getDialog().findViewById(R.id.ucode_btn).performClick();
        Wait.until(() -> shadowOf(six).peekNextStartedActivity() != null);
        // bankID comes from the picked list row, B7, and accountName comes from the company name
        // in the licence reply.
        ExchangeServer.Request account = server.last("/service/tyrz/smrz_qy/applyVerifyAccount");
        assertEquals("B7", account.form.get("bankID"));
        assertEquals("6222000011112222", account.form.get("accountNum"));
        assertEquals("Acme Ltd", account.form.get("accountName"));

        CompanySevenActivity seven = next(six, CompanySevenActivity.class);
        ((EditText) seven.findViewById(R.id.et_dzje)).setText("0.37");
        seven.findViewById(R.id.stepseven_button).performClick();
        shown(seven, "CertMoneyDialog").getDialog().findViewById(R.id.ucode_btn).performClick();
        Wait.until(seven::isFinishing);
        // The amount is sent exactly as typed, as a string.
        assertEquals("0.37", server.last("/service/tyrz/smrz_qy/verifyAccount").form.get("amount"));
        UAuthenticationResulActivity result = next(seven, UAuthenticationResulActivity.class);
        assertEquals("企业认证已成功", ((TextView) result.findViewById(R.id.ususs_authen)).getText().toString());
    }
}
