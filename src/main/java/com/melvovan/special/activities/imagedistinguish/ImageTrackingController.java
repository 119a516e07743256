/*
 * Drives an EasyAR camera pipeline. openCamera builds a camera, a frame streamer, a QR scanner and
 * an image tracker, then a single-thread loader writes the given image URLs into a targets JSON
 * file, loads them into the tracker and only then adds it to trackers. start and stop switch the
 * camera chain and the loaded trackers on and off, while initRenderer, resize and render are
 * called from the GL thread. QrGLView calls these inside synchronized(controller), and the
 * synchronized methods and the loader's add step lock the same object, so all of them share one
 * monitor. The first target instance with status 3 after openCamera raises TrackCounter and
 * notifies the main-thread listener.
 */
package com.melvovan.special.activities.imagedistinguish;

import android.content.Context;
import android.opengl.GLES20;

import cn.easyar.CameraCalibration;
import cn.easyar.CameraDevice;
import cn.easyar.CameraFrameStreamer;
import cn.easyar.Frame;
import cn.easyar.ImageTarget;
import cn.easyar.ImageTracker;
import cn.easyar.QRCodeScanner;
import cn.easyar.Renderer;
import cn.easyar.Target;
import cn.easyar.TargetInstance;

import com.melvovan.special.utils.AsyncExecutor;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * handle the easyar lifecycle
 * 1、camera initialization
 * 2、tracker load,start and stop
 * 3、camera device stop
 * 4、renderer and camera stop and destroy
 * 5、drawing calls to render camera frame
 *
 */
public class ImageTrackingController {

    private CameraDevice cameraDevice;
    private ArrayList<ImageTracker> trackers;
    /**
     * Set by resize and by a rotation change. updateViewport recomputes viewport while this is
     * true and clears it only once the camera is open.
     */
    private boolean viewportDirty = false;
    /**
     * Surface size from the last resize. It stays zero by zero until the GL surface reports its
     * size.
     */
    private cn.easyar.Vec2I viewSize = new cn.easyar.Vec2I(0,0);
    /**
     * Last rotation read from the camera calibration, compared on each frame to detect a change.
     */
    private int rotation = 0;
    /**
     * Area the camera image is drawn into. It keeps this initial value until updateViewport first
     * finds the viewport dirty.
     */
    private cn.easyar.Vec4I viewport = new cn.easyar.Vec4I(0,0,1280,720);
    private Renderer renderer;
    private CameraFrameStreamer frameStreamer;
    private Context context;
    private QRCodeScanner qrScanner;
    /**
     * Index of the last frame whose QR text was checked. Repeated peeks of the same frame
     * therefore log its text only once.
     */
    private int lastFrameIndex = -1;

    public ImageTrackingController(Context context) {
        this.context = context;
        trackers = new ArrayList<>();
    }


    /**
     * Builds every ImageTarget the JSON file describes and hands each one to the tracker with an
     * empty callback, so per-target load results are not observed here.
     */
    private void loadTargets(ImageTracker tracker, String jsonfile){
        for (ImageTarget target : ImageTarget.setupAll(jsonfile,2)) {
            tracker.loadTarget(target,new cn.easyar.FunctorOfVoidFromPointerOfTargetAndBool(){});
        }
    }

    /**
     * Creates the chain camera to streamer to scanner. It returns whether the camera opened, and
     * only then creates a tracker and queues target loading. Resetting TrackCounter here lets the
     * next tracked target notify again.
     */
    public synchronized boolean openCamera(String[] imgArr){
        TrackCounter.count = 0;
        cameraDevice = new CameraDevice();
        frameStreamer = new CameraFrameStreamer();
        frameStreamer.attachCamera(cameraDevice);
        qrScanner = new QRCodeScanner();
        qrScanner.attachStreamer(frameStreamer);

        boolean status = true;
        status &= cameraDevice.open(1);
        cameraDevice.setSize(new cn.easyar.Vec2I(1280, 720));
        if (status) {
            ImageTracker tracker = new ImageTracker();
            tracker.attachStreamer(frameStreamer);
            // ready becomes true as soon as the camera opens, before targets finish loading;
            // onLoadError sets it back to false.
            ready = true;
            loadTargetsAsync(imgArr,tracker);
        }

        return status;
    }

    //single-thread executor for loading the targets
    private AsyncExecutor taskExecutor;
    /**
     * Kept alongside taskExecutor so release can shut the thread down.
     */
    private ExecutorService loadExecutor;

    /**
     * Runs on the loader thread. It writes a JSON document whose images array holds one object per
     * URL, with image set to the URL and name set to its base name, caches it as targets.json, and
     * loads it into the tracker. For example, two URLs give an images array of two objects; an
     * empty imgArr gives an empty array.
     */
    private void loadTargetsAsync(final String[] imgArr,final ImageTracker tracker){
        // Created once until release and single-threaded, so loads from repeated openCamera calls
        // run in submission order.
        if (taskExecutor == null){
            loadExecutor = Executors.newSingleThreadExecutor();
            taskExecutor = new AsyncExecutor(loadExecutor);
        }
        taskExecutor.execute(new AsyncExecutor.TaskCallback() {
            @Override
            protected Object compute() {
                return buildTargets();
            }

            protected Void buildTargets(){
                try {
                    JSONArray listArr = new JSONArray();

                    for (String url : imgArr){
                        JSONObject target = new JSONObject();
                        target.put("image",url);
                        target.put("name", FileUtils.baseName(url));
                        listArr.put(target);
                    }
                    JSONObject targetObj = new JSONObject();
                    targetObj.put("images",listArr);
                    String targetObjString = targetObj.toString();
                    String jsonFile = FileUtils.saveJsonCache(targetObjString,"targets.json");

                    // When the cached path is not present, onLoadError clears ready, but the code
                    // still goes on to the registration step below.
                    if (UrlStringUtils.allPresent(jsonFile)){
                        loadTargets(tracker,jsonFile);
                    }else {
                        onLoadError(null);
                    }

                    //add ImageTracker to trackers
                    synchronized (ImageTrackingController.this) {
                        // Runs under the controller's monitor so it cannot interleave with release
                        // or start. A load that finishes after release sees frameStreamer null and
                        // disposes its tracker instead of adding it.
                        if (frameStreamer != null) {
                            trackers.add(tracker);
                        } else {
                            tracker.dispose();
                        }
                    }
                }catch (JSONException e){
                    // A JSON error skips the registration step entirely and clears ready.
                    onLoadError(e);
                }
                return null;
            }
        });
    }

    /**
     * Clearing ready stops QrGLView from starting the controller on attach. e is null when the
     * cached file path was not present.
     */
    private void onLoadError(Exception e){
        if (e!=null){
            e.getStackTrace();
            LogUtils.log(e.getMessage());
        }
        ready = false;
    }


    /**
     * Disposes the trackers first, then the renderer, scanner, streamer and camera, which is the
     * reverse of the order openCamera attached them in. shutdown lets an already queued load
     * finish; that load then sees frameStreamer null and disposes its tracker. The next openCamera
     * creates a fresh executor.
     */
    public synchronized void release(){
        for (ImageTracker tracker : trackers){
            tracker.dispose();
        }
        trackers.clear();

        if (renderer!=null){
            renderer.dispose();
            renderer = null;
        }
        if (qrScanner!=null){
            qrScanner.dispose();
            qrScanner = null;
        }

        if (frameStreamer!=null){
            frameStreamer.dispose();
            frameStreamer = null;
        }

        if (cameraDevice!=null){
            cameraDevice.dispose();
            cameraDevice = null;
        }

        if (loadExecutor != null){
            loadExecutor.shutdown();
            loadExecutor = null;
            taskExecutor = null;
        }
    }

    public synchronized boolean start(boolean tracking){
        boolean status = true;
        // Results are ANDed, so a missing object or any failed start makes the result false. Later
        // steps still run after an earlier failure.
        status &= (cameraDevice!=null && cameraDevice.start());
        status &=  (frameStreamer !=null && frameStreamer.start());
        status &= (qrScanner!=null && qrScanner.start());
        if (cameraDevice != null) {
            cameraDevice.setFocusMode(2);
        }
        // Only trackers already added by a finished load are started; with tracking false none
        // are.
        if (tracking){
            for (ImageTracker tracker : trackers){
                status &= tracker.start();
            }
        }
        return status;
    }

    /**
     * Always stops the loaded trackers. Scanner, streamer and camera stop only when
     * cameraDeviceStop is true, in the reverse of start's order.
     */
    public synchronized boolean stop(boolean cameraDeviceStop){
        boolean status = true;
        for (ImageTracker tracker : trackers){
            status &= tracker.stop();
        }

        if (cameraDeviceStop){
            status &= (qrScanner!=null && qrScanner.stop());
            status &= (frameStreamer!=null && frameStreamer.stop());
            status &= (cameraDevice!=null && cameraDevice.stop());
        }
        return status;
    }

    //(re)creates the render object on the GL thread
    public void initRenderer(){
        // Disposes a renderer left over from an earlier surface before replacing it.
        if (renderer !=null){
            renderer.dispose();
        }
        renderer = new Renderer();
    }

    /**
     * Only records the size; the viewport is recomputed on the next render.
     */
    public void resize(int width,int height){
        viewSize = new cn.easyar.Vec2I(width,height);
        viewportDirty = true;
    }

    //viewportDirty: if true, means the viewport is needed to be recalculated
    private void updateViewport(){
        // Scales the camera image so it covers the whole view. Rotation 90 or 270 swaps width and
        // height, and the larger of the two view-to-camera ratios is used so no edge is left
        // uncovered. The result is then centred, and negative offsets crop the overflow. Example:
        // view 1080 by 2160 and camera 1280 by 720 at 90 becomes 720 by 1280; the ratios are 1.5
        // and 1.6875, so the viewport is 1215 by 2160 at offset -67, 0.
        CameraCalibration cameraCalibration = (cameraDevice != null) ? cameraDevice.cameraCalibration() : null;
        int rotation = (cameraCalibration != null) ? cameraCalibration.rotation() : 0;
        if (rotation != this.rotation){
            this.rotation = rotation;
            viewportDirty = true;
        }
        if (viewportDirty) {
            cn.easyar.Vec2I size = new cn.easyar.Vec2I(1, 1);
            if (cameraDevice != null && cameraDevice.isOpened()) {
                size = cameraDevice.size();
            }
            if (rotation == 90 || rotation == 270) {
                size = new cn.easyar.Vec2I(size.data[1], size.data[0]);
            }
            float scaleRatio = Math.max((float)viewSize.data[0] / (float)size.data[0], (float)viewSize.data[1] / (float)size.data[1]);
            cn.easyar.Vec2I viewport_size = new cn.easyar.Vec2I(Math.round(size.data[0] * scaleRatio), Math.round(size.data[1] * scaleRatio));
            viewport = new cn.easyar.Vec4I((viewSize.data[0] - viewport_size.data[0]) / 2, (viewSize.data[1] - viewport_size.data[1]) / 2, viewport_size.data[0], viewport_size.data[1]);
            // Cleared only with an open camera, so a viewport computed from the 1 by 1 placeholder
            // is redone on later frames.
            if (!(cameraDevice == null) && cameraDevice.isOpened()) {
                viewportDirty = false;
            }
        }
    }


    /**
     * the drawing calls
     *
     */
    public void render(){
        //clear screen
        GLES20.glClearColor(1.f,1.f,1.f,1.f);
        // Clears the screen to white on every frame before anything is drawn.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (renderer != null) {
            cn.easyar.Vec4I viewport;
            // Error messages use the full surface rather than the cropped camera viewport.
            viewport = new cn.easyar.Vec4I(0, 0, viewSize.data[0], viewSize.data[1]);
            GLES20.glViewport(viewport.data[0], viewport.data[1], viewport.data[2], viewport.data[3]);
            if (renderer.renderErrorMessage(viewport)){
                return; //return if there is a error message rendered on the screen
            }
        }


        if (frameStreamer != null) {
            // Takes the streamer's current frame. Consecutive renders can get the same frame,
            // which the index check below handles.
            Frame frame = frameStreamer.peek();
            // The finally block makes frame.dispose() run on every path, including exceptions from
            // rendering.
            try {
                // Done before glViewport so a resize or rotation change already applies to this
                // frame.
                updateViewport();

                GLES20.glViewport(viewport.data[0], viewport.data[1], viewport.data[2], viewport.data[3]);
                if (renderer != null) {
                    renderer.render(frame, viewport);
                }


                ArrayList<TargetInstance> targetInstances = frame.targetInstances();

                for (TargetInstance instance : targetInstances){
                    //handle each image target tracked
                    if (instance.status() == 3 && TrackCounter.count<1){
                        LogUtils.log(""+TrackCounter.count);
                        TrackCounter.count++;
                        Target target = instance.target();
                        ImageTarget imageTarget = (target instanceof ImageTarget) ? (ImageTarget)target :null;
                        if (TrackCounter.count == 1){
                            String targetName = target.name();
                            if (UrlStringUtils.allPresent(targetName)){
                                LogUtils.log(targetName);
                            }
                            //notify the context in the main thread
                            MainThreadDispatcher.notifyListener();
                            LogUtils.log("Tracked "+targetName);
                        }
                    }
                }

                // Logs the scanner's decoded text once for each new frame index; null or empty
                // text is ignored.
                if (frame.index() != lastFrameIndex) {
                    lastFrameIndex = frame.index();
                    String text = frame.text();
                    if (text!=null && !text.equals("")){
                        LogUtils.log("got qrcode: " + text);
                    }
                }
            }finally {
                frame.dispose();
            }

        }

    }



    /**
     * Set when the camera opens and cleared by a failed target load. QrGLView reads it under the
     * controller's monitor to decide whether to start when attached.
     */
    public boolean ready = false;
}
