/*
 * Runs a video call screen. onCreate reads roomId, userId, remoteuId, fyid and zcid from the
 * launching Intent, then wires the control buttons and the draggable views. For a positive roomId
 * it creates the shared TRTCCloud, registers a TRTCCloudListenerImpl and enters the room with the
 * camera preview and microphone on. The listener forwards video-availability events to
 * onUserVideoAvailable, which shows remoteuId's stream in the large view and fyid's stream in the
 * mini view. micOn, frontCamera and showbuttons carry toggle state across clicks. Hanging up exits
 * the room and finishes, and onDestroy exits again, detaches the listener and destroys the shared
 * instance.
 */
package cn.bravirel.m9tx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvovel.ap.R;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

public class M9TRTCRoomActivity extends Activity {


    //TRTC
    private TRTCCloudListener trtcListener;
    /**
     * The local preview starts in localPlayView, remotePlayView shows remoteuId's video and
     * miniPlayView shows fyid's video; the local and mini views can be dragged.
     */
    private TXCloudVideoView localPlayView, remotePlayView,miniPlayView;
    /**
     * Stays null when roomId is rejected, and every helper below checks for null, so the mic and
     * camera buttons then do nothing.
     */
    private TRTCCloud mTRTCCloud;
    private String localUid,remoteUid,miniUid;
    private TRTCCloudDef.TRTCParams mTRTCParams;                // 进房参数
    private Intent intent = null;
    private Context context = this;
    /**
     * The camera click compares this with "local" and "remote" to pick the view that the restarted
     * preview goes into.
     */
    private String localin="local";
    private ImageButton micButton, cameraButton, hangButton;
    /**
     * Screen size in pixels, read once in onCreate and used as the drag bounds.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Initial toggle states match startup: microphone on, front camera, buttons shown.
     */
    private boolean micOn = true;
    private boolean showbuttons = true;
    private boolean frontCamera = true;

    private int moveX;
    private int moveY;

    private int flag = 0;

    /**
     * A value of 0 means the extra was absent; any value of 0 or less is rejected before the SDK
     * starts.
     */
    private int roomId = 0;

    private String userId = "";
    /**
     * remoteuId and fyid are compared with the user id of each video event to choose the view it
     * renders into.
     */
    private String remoteuId;
    private String fyid;
    private String zcid;
    private Button btn;

    private TextView secondTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the display awake while this window is showing, so the call is not interrupted by
        // the screen timeout.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_m9txvideo);


         DisplayMetrics dm = getResources().getDisplayMetrics();
         screenWidth = dm.widthPixels;
         screenHeight = dm.heightPixels;

        micButton = findViewById(R.id.imb_mic);
        cameraButton = findViewById(R.id.imb_camera);
        hangButton = findViewById(R.id.imb_hang);


        localPlayView=findViewById(R.id.trtc_local_view);
        remotePlayView = findViewById(R.id.trtc_remote_view);
        miniPlayView= findViewById(R.id.trtc_mini_view);


        // Tapping the remote video hides or shows all three control buttons together; GONE also
        // takes them out of the layout.
        remotePlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showbuttons) {
                    showbuttons = false;
                    micButton.setVisibility(View.GONE);
                    cameraButton.setVisibility(View.GONE);
                    hangButton.setVisibility(View.GONE);
                } else {
                    showbuttons = true;
                    micButton.setVisibility(View.VISIBLE);
                    cameraButton.setVisibility(View.VISIBLE);
                    hangButton.setVisibility(View.VISIBLE);
                }
            }
        });



        localPlayView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                System.out.println(333333);
                Toast.makeText(getApplicationContext() , "点击咯" ,Toast.LENGTH_SHORT).show();
            }
        });




        // Drag handling: ACTION_DOWN records raw screen coordinates, and each ACTION_MOVE shifts
        // the view's box by the delta since the previous event, then clamps it. The view may go up
        // to 200 px past either side and 300 px past the top or bottom. Example: with screenWidth
        // 1080, width 300, left 900 and dx 500, right becomes 1700, is clamped to 1280, and left
        // becomes 980.
        localPlayView.setOnTouchListener(new View.OnTouchListener() {
             int lastX, lastY;
             @Override
             public boolean onTouch( View v, MotionEvent event) {
                 if (event.getAction() == MotionEvent.ACTION_DOWN){
                     lastX = (int) event.getRawX();
                     lastY = (int) event.getRawY();
                     System.out.println(11111);
                 }
                 if (event.getAction() == MotionEvent.ACTION_MOVE){
                     System.out.println(222222);
                     int dx = (int) event.getRawX() - lastX;
                     int dy = (int) event.getRawY() - lastY;

                     int left  = v.getLeft()+dx;
                     int top   = v.getTop()+dy;
                     int right = v.getRight() + dx;
                     int bottom= v.getBottom() + dy;
                     if (left < -200) {
                         left = -200; right = left + v.getWidth();
                     }
                     if (right > screenWidth +200){
                         right = screenWidth +200; left = right - v.getWidth();
                     }
                     if (top < -300){
                         top = -300; bottom = top + v.getHeight();
                     }
                     if (bottom > screenHeight + 300){
                         bottom = screenHeight + 300; top = bottom - v.getHeight();
                     }
                     // Moves the view directly with layout() and never writes the new position to
                     // its LayoutParams.
                     v.layout(left , top , right , bottom);
                     // Resetting the anchor after each move keeps every delta relative to the last
                     // event rather than to the touch-down point.
                     lastX = (int) event.getRawX();
                     lastY = (int) event.getRawY();
                 }
                // Returning true for ACTION_DOWN claims the gesture, so the later MOVE events
                // reach this listener.
                return true;
             }
         });
        // Same drag rules as the local view; each listener keeps its own lastX and lastY.
        miniPlayView.setOnTouchListener(new View.OnTouchListener() {
            int lastX, lastY;
            @Override
            public boolean onTouch( View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    System.out.println(11111);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE){
                    System.out.println(222222);
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    int left  = v.getLeft()+dx;
                    int top   = v.getTop()+dy;
                    int right = v.getRight() + dx;
                    int bottom= v.getBottom() + dy;
                    if (left < -200) {
                        left = -200; right = left + v.getWidth();
                    }
                    if (right > screenWidth +200){
                        right = screenWidth +200; left = right - v.getWidth();
                    }
                    if (top < -300){
                        top = -300; bottom = top + v.getHeight();
                    }
                    if (bottom > screenHeight + 300){
                        bottom = screenHeight + 300; top = bottom - v.getHeight();
                    }
                    v.layout(left , top , right , bottom);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }
                return true;
            }
        });
                // Flips micOn, stops or restarts local audio capture, and swaps the icon to match.
                micButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (micOn){
                   micOn=false;
                   stopLocalAudio();
                   micButton.setImageDrawable(getResources().getDrawable(R.drawable.quiet));

               }else{
                   micOn=true;
                   startLocalAudio();
                   micButton.setImageDrawable(getResources().getDrawable(R.drawable.mic));

               }

           }
       });

        // The preview is stopped before it is restarted with the other camera; the first argument
        // of startLocalPreview chooses the front camera when true.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (frontCamera){
                    frontCamera=false;
                    stopLocalPreview();
                    localUid=userId;
                    if (localin.equals("local")) {
                        startLocalPreview(frontCamera, localPlayView);
                    }
                    if (localin.equals("remote")) {
                        startLocalPreview(frontCamera, remotePlayView);
                    }


                }else{
                    frontCamera=true;
                    stopLocalPreview();
                    if (localin.equals("local")) {
                        startLocalPreview(frontCamera, localPlayView);
                    }
                    if (localin.equals("remote")) {
                        startLocalPreview(frontCamera, remotePlayView);
                    }


                }

            }
        });

        // Leaves the room before finishing; onDestroy then calls exitRoom again and destroys the
        // shared instance.
        hangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitRoom();
                finish();
            }
        });


        //TRTC
        intent = getIntent();
        // Defaults to 0 when the extra is missing, which the check below rejects.
        roomId = intent.getIntExtra("roomId", 0);
        userId = intent.getStringExtra("userId");
        remoteuId = intent.getStringExtra("remoteuId");

        // fyid and zcid are only printed here and in onUserVideoAvailable; fyid also routes a
        // stream to the mini view.
        fyid = intent.getStringExtra("fyid");
        zcid = intent.getStringExtra("zcid");

        System.out.println("---------------------in--------------------------");
        System.out.println(roomId);
        System.out.println(userId);
        System.out.println(remoteuId);
        System.out.println("--------------------in-------------------");
        // On rejection the activity stays open with the SDK uninitialised; only the hang-up button
        // still has an effect.
        if (roomId <= 0) {
            Toast.makeText(getApplicationContext() ,"不合法的roomId:",Toast.LENGTH_SHORT).show();
            return;
        }else{
            initTRTCSDK();
        }

    }

    /**
     * The listener is registered before enterRoom so that room callbacks reach this activity. An
     * exception from any step, including entering the room, is shown as a toast and is not
     * retried.
     */
    private void initTRTCSDK() {
        try {
            trtcListener = new TRTCCloudListenerImpl(this);
            mTRTCCloud = TRTCCloud.sharedInstance(this);
            mTRTCCloud.setListener(trtcListener);
            enterRoom();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext() , e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    // 进房
    void enterRoom() {
        // Builds fresh parameters from userId and roomId, with a signature from
        // GenerateTestUserSig, and enters in video-call mode. The front-camera preview in
        // localPlayView and the microphone are started right after enterRoom is requested, without
        // waiting for its result.
        mTRTCParams = new TRTCCloudDef.TRTCParams();//房间参数
        mTRTCParams.sdkAppId = GenerateTestUserSig.SDKAPPID;//腾讯云 SDKAppID
        mTRTCParams.userId = userId;//用户id
        mTRTCParams.userSig = GenerateTestUserSig.genTestUserSig(userId); // userSig是用户进入房间的票据
        mTRTCParams.roomId = roomId;//房间号

        System.out.println("---------------------inroom--------------------------");
        System.out.println(roomId);
        System.out.println(userId);
        System.out.println(remoteuId);
        System.out.println("--------------------inroom-------------------");
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        localUid =userId;
        startLocalPreview(true,localPlayView);
        startLocalAudio();

    }


    /**
     * Sets FIT render mode before each preview start; remote views use FILL instead.
     */
    void startLocalPreview(boolean frontCamera, TXCloudVideoView localVideoView) {
        if (mTRTCCloud != null) {

            mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);//画面填充模式

            mTRTCCloud.startLocalPreview(frontCamera, localVideoView);
        }

    }

    void stopLocalPreview() {
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalPreview();
        }
    }

    void startLocalAudio() {
        if (mTRTCCloud != null) {
            mTRTCCloud.startLocalAudio();
        }
    }

    void stopLocalAudio() {
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
        }
    }

    /**
     * Called through TRTCCloudListenerImpl. When video becomes unavailable, rendering for that
     * user stops whatever their id. When it becomes available, the id is checked separately
     * against remoteuId for the large view and against fyid for the mini view. Any other user's
     * video is not rendered.
     */
    public void onUserVideoAvailable(String uId, boolean available) {
        System.out.println(fyid+":u--------"+zcid+"----------id:"+uId) ;
        System.out.println(fyid+":uid:"+userId) ;
        System.out.println(fyid+":u22222id:"+uId) ;
        if (!available) {
            mTRTCCloud.stopRemoteView(uId);
            return;
        }
        if (remoteuId.equals(uId)) {
             mTRTCCloud.setRemoteViewFillMode(uId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            mTRTCCloud.startRemoteView(uId, remotePlayView);
        }
        if (fyid.equals(uId)) {
            System.out.println(fyid+":u22233322id:"+uId) ;
            mTRTCCloud.setRemoteViewFillMode(uId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            mTRTCCloud.startRemoteView(uId, miniPlayView);
        }
    }

    /**
     * Removes the listener after exiting so no callbacks reach the destroyed activity. Destroying
     * the shared instance makes the next sharedInstance call create a new one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }

    private void exitRoom() {
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
    }


}
