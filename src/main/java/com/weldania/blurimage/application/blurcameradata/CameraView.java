package com.weldania.blurimage.application.blurcameradata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.view.Surface;

import com.weldania.blurimage.application.R;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the live camera, a looping video or a still through the tilt-shift shaders (GLES 2.0). It
 * is its own renderer and draws on demand: on a new camera or video frame, on requestRender, and
 * frame after frame while syncEnabled is true.
 */
public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    public static Camera camera;
    public static int cameraSwitch;
    /** The preview's turn in degrees. */
    public static int angle;
    public float focusPosition, blurAmount, focusRange, fadeAmount, blurPosition;
    public volatile boolean syncEnabled;
    public Bitmap bitmap, bitmap1;
    MediaPlayer mediaPlayer;

    private static final FloatBuffer QUAD = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
    /** Turns a Bitmap upside down, since its first row is the top of the picture. */
    private static final float[] FLIP_ROWS = {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1};
    private final float[] frameMatrix = new float[16];
    private final int[] textures = new int[2];
    private Shader frameShader, stillShader;
    private SurfaceTexture surfaceTexture;
    private volatile boolean bitmapChanged;
    private volatile BitmapCallback capture;
    private int width, height, cameraId, orientation;
    private boolean front;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Opens camera cameraSwitch % count and previews it into this view. Does nothing when the
     * device has no camera, one is open already or a video is playing.
     */
    public synchronized void openCamera() {
        int count = Camera.getNumberOfCameras();
        if (count == 0 || camera != null || mediaPlayer != null) {
            return;
        }
        cameraId = cameraSwitch % count;
        camera = Camera.open(cameraId);
        attach();
    }

    public synchronized void destroyCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Reads the open camera's facing and orientation, which the drawing turns and mirrors by. */
    public void cameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        orientation = info.orientation;
    }

    /** Shows the still in place of the camera or video; null drops it. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmap1 = bitmap;
        bitmapChanged = true;
        requestRender();
    }

    /** Plays the video looping in place of the camera. */
    public void setVideo(Uri uri) throws IOException {
        destroyCamera();
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(getContext(), uri);
        player.setLooping(true);
        player.prepare();
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = player;
            attach();
        }
        player.start();
    }

    /** The next frame drawn, blur included, goes to callback.onBitmapReady on the GL thread. */
    public void captureBitmap(BitmapCallback callback) {
        capture = callback;
        requestRender();
    }

    /** Sends the camera preview or the video into the SurfaceTexture once both exist. */
    private synchronized void attach() {
        if (surfaceTexture == null) {
            return;
        }
        if (camera != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        frameShader = new Shader(getContext(), R.raw.tiltshift_vertex, R.raw.tiltshift_camera);
        stillShader = new Shader(getContext(), R.raw.tiltshift_vertex, R.raw.tiltshift_still);
        GLES20.glGenTextures(2, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        synchronized (this) {
            surfaceTexture = new SurfaceTexture(textures[0]);
            surfaceTexture.setOnFrameAvailableListener(this);
            attach();
        }
        bitmapChanged = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Bitmap still = bitmap;
        Shader shader;
        float[] matrix;
        int w = width, h = height;
        double turn = 0;
        float mirror = 1;
        if (still != null) {
            if (bitmapChanged) {
                bitmapChanged = false;
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, still, 0);
            }
            // The still keeps its shape: it fills the view's width or its height.
            if (still.getWidth() * h > still.getHeight() * w) {
                h = w * still.getHeight() / still.getWidth();
            } else {
                w = h * still.getWidth() / still.getHeight();
            }
            shader = stillShader;
            shader.use();
            shader.bindTexture("tex", textures[1]);
            matrix = FLIP_ROWS;
        } else {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(frameMatrix);
            shader = frameShader;
            shader.use();
            shader.bindTextureTarget("tex", textures[0], 0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            matrix = frameMatrix;
            turn = Math.toRadians(angle + (mediaPlayer == null ? orientation : 0));
            mirror = front && mediaPlayer == null ? -1 : 1;
        }
        int x = (width - w) / 2, y = (height - h) / 2;
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(x, y, w, h);
        shader.setUniform1f("focus", focusPosition);
        shader.setUniform1f("range", focusRange);
        shader.setUniform1f("blur", blurAmount);
        shader.setUniform1f("fade", fadeAmount);
        shader.setUniform1f("height", height);
        shader.setUniform2f("turn", Math.cos(turn), Math.sin(turn));
        shader.setUniform1f("mirror", mirror);
        GLES20.glUniformMatrix4fv(shader.getUniformLocation("texMatrix"), 1, false, matrix, 0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, QUAD.position(0));
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        BitmapCallback callback = capture;
        if (callback != null) {
            capture = null;
            callback.onBitmapReady(readPixels(x, y, w, h));
        }
        if (syncEnabled) {
            requestRender();
        }
    }

    /** GL rows run from the bottom up, so the read frame is flipped into a Bitmap. */
    private static Bitmap readPixels(int x, int y, int w, int h) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4);
        GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        return Bitmap.createBitmap(frame, 0, 0, w, h, flip, false);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    /** The video stops with the screen. */
    @Override
    protected void onDetachedFromWindow() {
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        super.onDetachedFromWindow();
    }
}
