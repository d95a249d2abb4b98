/*
 * Opens the room screen from the intent that Page.enterRoom starts, with "remote" as the remote
 * user and "fy" and "zc" as the other two ids. It then reads what the activity asked of the shared
 * TRTCCloud, whose fields record each call, and checks how the buttons and views react.
 */
package cn.bravirel.m9tx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.belvovel.ap.Page;
import cn.belvovel.ap.R;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import java.util.Base64;
import java.util.zip.Inflater;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The room screen, opened by the page's m9tx.enterRoom, with the TRTC stand-in as the cloud. */
@RunWith(RobolectricTestRunner.class)
public class M9TRTCRoomActivityTest {

    private ActivityController<M9TRTCRoomActivity> controller;
    private M9TRTCRoomActivity room;
    private TRTCCloud cloud;

    private void open(int roomId) {
        // The cloud is a static singleton, so clearing it first keeps the room, listener and views
        // of an earlier test out of this one.
        TRTCCloud.destroySharedInstance();
        controller = Robolectric.buildActivity(M9TRTCRoomActivity.class,
                new Page().enterRoom(roomId, "me", "remote", "fy", "zc")).setup();
        room = controller.get();
        // This is the same instance the activity took during setup, since nothing destroys it in
        // between.
        cloud = TRTCCloud.sharedInstance(room);
    }

    private View view(int id) {
        return room.findViewById(id);
    }

    /** The user a TLS userSig was made for: the sig is zlib-compressed JSON in URL-safe base64. */
    private static String sigUser(String userSig) throws Exception {
        Inflater inflater = new Inflater();
        // Maps the sig's URL-safe characters *, - and _ back to +, / and = so the standard decoder
        // accepts it.
        inflater.setInput(Base64.getDecoder().decode(userSig.replace('*', '+').replace('-', '/').replace('_', '=')));
        byte[] json = new byte[1024];
        // inflate returns the number of bytes it wrote into the buffer, and that count sets the
        // string's length.
        return new JSONObject(new String(json, 0, inflater.inflate(json), "UTF-8")).getString("TLS.identifier");
    }

    @Test
    public void entersTheVideoCallWithTheUsersSigFrontCameraAndMic() throws Exception {
        open(8);
        // The sig was made for the userId extra, and the call starts with the front camera
        // previewing in the local view and the mic on.
        assertEquals("me", sigUser(cloud.params.userSig));
        assertEquals(TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL, cloud.scene);
        assertEquals(true, cloud.frontCamera);
        assertSame(view(R.id.trtc_local_view), cloud.localView);
        assertTrue(cloud.audio);
    }

    @Test
    public void roomIdOfZeroOrLessShowsAToastAndEntersNoRoom() {
        open(0);
        // A room id of 0 is rejected before entering, so no params reach the cloud and neither
        // button click afterwards starts a camera preview.
        assertEquals("不合法的roomId:", ShadowToast.getTextOfLatestToast());
        assertNull(cloud.params);
        view(R.id.imb_mic).performClick();
        view(R.id.imb_camera).performClick();
        assertNull(cloud.frontCamera);
    }

    @Test
    public void userVideoGoesToTheRemoteOrMiniViewOrNeither() {
        open(8);
        // The test plays the cloud through the listener. Video from remoteuId's user goes to the
        // full remote view, video from fyid's goes to the mini view, and zcid's video gets no
        // view.
        cloud.listener.onUserVideoAvailable("remote", true);
        cloud.listener.onUserVideoAvailable("fy", true);
        cloud.listener.onUserVideoAvailable("zc", true);
        assertSame(view(R.id.trtc_remote_view), cloud.remoteViews.get("remote"));
        assertSame(view(R.id.trtc_mini_view), cloud.remoteViews.get("fy"));
        assertFalse(cloud.remoteViews.containsKey("zc"));
    }

    @Test
    public void micButtonStopsAndStartsTheMicrophone() {
        open(8);
        ImageButton mic = (ImageButton) view(R.id.imb_mic);
        mic.performClick();
        assertFalse(cloud.audio);
        // getCreatedFromResId shows which drawable the button displays: quiet while the mic is
        // off, and mic once it is back on.
        assertEquals(R.drawable.quiet, shadowOf(mic.getDrawable()).getCreatedFromResId());
        mic.performClick();
        assertTrue(cloud.audio);
        assertEquals(R.drawable.mic, shadowOf(mic.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cameraButtonSwitchesToTheBackCameraAndBack() {
        open(8);
        view(R.id.imb_camera).performClick();
        // The preview moves to the back camera but stays in the same local view.
        assertEquals(false, cloud.frontCamera);
        assertSame(view(R.id.trtc_local_view), cloud.localView);
        view(R.id.imb_camera).performClick();
        assertEquals(true, cloud.frontCamera);
    }

    @Test
    public void tapOnTheRemoteViewHidesAndShowsTheButtons() {
        open(8);
        int[] buttons = {R.id.imb_mic, R.id.imb_camera, R.id.imb_hang};
        view(R.id.trtc_remote_view).performClick();
        for (int id : buttons) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        view(R.id.trtc_remote_view).performClick();
        for (int id : buttons) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
    }

    /**
     * Sends a down at (100, 100) and a move to (100 + dx, 100 + dy) with no up, so each call is a
     * gesture of its own. For example, drag(v, 10, 20) shifts the view 10 right and 20 down.
     */
    private static void drag(View v, int dx, int dy) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void draggingMovesTheLocalAndMiniViewsWithinTheBounds() {
        open(8);
        DisplayMetrics screen = room.getResources().getDisplayMetrics();
        for (int id : new int[] {R.id.trtc_local_view, R.id.trtc_mini_view}) {
            View v = view(id);
            int left = v.getLeft();
            int top = v.getTop();
            drag(v, 10, 20);
            assertEquals(left + 10, v.getLeft());
            assertEquals(top + 20, v.getTop());
            // Huge offsets are clamped. The view may pass the left edge by 200 and the top by 300
            // pixels, and when dragged the other way it may pass the right and bottom edges by the
            // same amounts.
            drag(v, -10000, -10000);
            assertEquals(-200, v.getLeft());
            assertEquals(-300, v.getTop());
            drag(v, 10000, 10000);
            assertEquals(screen.widthPixels + 200, v.getRight());
            assertEquals(screen.heightPixels + 300, v.getBottom());
        }
    }

    @Test
    public void hangUpLeavesTheRoomAndClosesTheScreen() {
        open(8);
        view(R.id.imb_hang).performClick();
        assertNull(cloud.params);
        assertTrue(room.isFinishing());
    }

    @Test
    public void closingTheScreenExitsTheRoomAndDestroysTheSdk() {
        open(8);
        // Running the lifecycle through to destroy exits the room, drops the listener and destroys
        // the shared cloud, so sharedInstance now builds a new one.
        controller.pause().stop().destroy();
        assertNull(cloud.params);
        assertNull(cloud.listener);
        assertNotSame(cloud, TRTCCloud.sharedInstance(room));
    }
}
