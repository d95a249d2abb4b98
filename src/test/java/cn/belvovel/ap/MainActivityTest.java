/*
 * Starts the app through Page, the way its web page would. It then checks three things: the
 * plugins registered at start-up, the intent that enterRoom starts and what the room screen does
 * with it, and the reply to an action the plugin does not know.
 */
package cn.belvovel.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.bravirel.m9tx.M9TRTCRoomActivity;
import cn.bravirel.m9tx.m9tx;
import com.tencent.trtc.TRTCCloud;
import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import xu.li.cordova.wechat.Wechat;

/** The app's start: MainActivity hosts the page, whose m9tx.enterRoom opens the room screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAsCordovaHostWithThePluginsOfConfigXml() {
        Page page = new Page();
        PluginManager plugins = page.webView.getPluginManager();
        assertTrue(plugins.getPlugin("m9tx") instanceof m9tx);
        assertTrue(plugins.getPlugin("Wechat") instanceof Wechat);
        // The launch URL from the config resolves under the app's www assets.
        assertEquals("file:///android_asset/www/index.html",
                shadowOf((WebView) page.webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void enterRoomOpensTheRoomScreenWithTheFiveExtras() {
        Intent intent = new Page().enterRoom(8, "me", "remote", "fy", "zc");
        assertEquals(M9TRTCRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(8, intent.getIntExtra("roomId", 0));
        assertEquals("me", intent.getStringExtra("userId"));
        assertEquals("remote", intent.getStringExtra("remoteuId"));
        assertEquals("fy", intent.getStringExtra("fyid"));
        assertEquals("zc", intent.getStringExtra("zcid"));

        // Building the room screen from the started intent runs its setup, which enters the room
        // on the shared cloud that sharedInstance returns here.
        M9TRTCRoomActivity room = Robolectric.buildActivity(M9TRTCRoomActivity.class, intent).setup().get();
        TRTCCloud cloud = TRTCCloud.sharedInstance(room);
        assertEquals(8, cloud.params.roomId);
        assertEquals("me", cloud.params.userId);
    }

    @Test
    public void unknownActionGivesThePageTheInvalidActionError() {
        String received = new Page().exec("m9tx", "leaveRoom", "m9tx2", "[]");
        // The reply reads F for failure, 0 for a callback not kept, 7 for Cordova's invalid-action
        // status, the callback id, then s before a string message. contains is used because the
        // queue puts each message's length in front of it.
        assertTrue(received, received.contains("F07 m9tx2 sInvalid action"));
    }
}
