/*
 * Drives a WeChat round trip. The page makes a Wechat call that stays pending, a response is
 * delivered as an intent to the payment or mini-program entry activity, and the test reads the
 * reply that activity queued for the page under the callback id Wechat1.
 */
package cn.belvovel.ap.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.belvovel.ap.Page;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import xu.li.cordova.wechat.Wechat;

/** WeChat's answers, opened on the app's entry activities, reach the page's pending Wechat callback. */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    private final Page page = new Page();

    /** The page calls Wechat, then WeChat sends its answer to the entry activity, as WeChat does. */
    private Activity answer(Class<? extends Activity> entry, BaseResp resp) {
        // Nothing is queued yet, because the plugin keeps the callback until WeChat answers.
        assertEquals("", page.exec("Wechat", "openMiniProgram", "Wechat1",
                "[{\"userName\": \"gh_1\", \"path\": \"\", \"miniprogramType\": 0}]"));
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = page.activity.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Robolectric records this start instead of launching it. The intent is read back next,
        // and the entry activity is built from it by hand, and handling the answer happens during
        // its setup.
        MMessageActV2.send(page.activity, args);
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        // Adds the token extra that WeChat's answers carry.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void unpaidPaymentGivesThePageTheCancelError() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity screen = answer(WXPayEntryActivity.class, resp);
        String received = page.received();
        // F, 0 and 9 mean failure, callback not kept and Cordova's error status, and s starts the
        // cancel message. The entry screen finishes once it has passed the answer on.
        assertTrue(received, received.contains("F09 Wechat1 s" + Wechat.ERROR_WECHAT_RESPONSE_USER_CANCEL));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void miniProgramAnswerGivesThePageSuccessWithItsMessage() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.extMsg = "back";
        Activity screen = answer(WXEntryActivity.class, resp);
        String received = page.received();
        // S, 0 and 1 mean success, callback not kept and status OK, followed by the JSON object
        // carrying extMsg.
        assertTrue(received, received.contains("S01 Wechat1 {\"extMsg\":\"back\"}"));
        assertTrue(screen.isFinishing());
    }
}
