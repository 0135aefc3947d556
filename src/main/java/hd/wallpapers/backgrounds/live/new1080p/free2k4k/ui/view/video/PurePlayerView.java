/*
 * Stacks a placeholder image over an ExoPlayer view and plays one looping video from a stored
 * path. Path, volume and play-when-ready are kept in fields and pushed to the player whenever one
 * exists, so they can be set before or after initializePlayer. Each prepare shows the mask, and
 * the first rendered frame hides it again. Player callbacks drive updateProgress, which reports
 * times in milliseconds to an optional listener and reposts itself while playback is active.
 * releasePlayer drops the player, and nothing plays again until initializePlayer builds a new one.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoListener;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import java.io.File;

public class PurePlayerView extends FrameLayout implements Player.EventListener, VideoListener {
    private static final String TAG = "PurePlayerView";
    /**
     * Cover image shown while a source is preparing; onRenderedFirstFrame sets it to GONE.
     */
    private ImageView maskView;
    private PlayerView playerView;
    /**
     * Null until initializePlayer runs and set back to null by releasePlayer; every method that
     * uses it checks for null first.
     */
    private SimpleExoPlayer player;
    private MediaSourceProviderProxy mMediaSourceProviderProxy = new MediaSourceProviderProxy();
    /**
     * Kept so that a path set before the player exists is prepared later by initializePlayer.
     */
    private String videoPath;
    /**
     * Cached, together with isSilent, so that a newly built player starts with the last values the
     * caller set.
     */
    private boolean playWhenReady = true;
    private boolean isSilent = false;
    /**
     * Set to true by the public initializePlayer and to false by the public releasePlayer.
     */
    private boolean isVideoPlaying = false;

    private DefaultTrackSelector trackSelector;
    /**
     * Held as a single final instance because removeCallbacks only cancels the same Runnable
     * object that postDelayed queued.
     */
    private final Runnable updateProgressAction = this::updateProgress;
    private OnVideoProgressListener mOnVideoProgressListener;
    private Player.EventListener mPlayerEventListener;

    private final Timeline.Period period;
    private final Timeline.Window window;
    /**
     * Array position is the integer read from the second styled attribute, so reordering it
     * changes which scale type a layout value picks.
     */
    private static final ImageView.ScaleType[] sScaleTypeArray = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    public PurePlayerView(@NonNull Context context) {
        this(context, null);
    }

    public PurePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PurePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        // These scratch objects are filled by timeline.getWindow and getPeriod on each progress
        // update so no allocation happens per tick; they are assigned after init, so init must not
        // use them.
        period = new Timeline.Period();
        window = new Timeline.Window();
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        Drawable drawable = null;
        int scaleTypeCode = -1;
        if (attrs != null) {
            // Attributes are read by index within the PurePlayerView styleable: 0 is the mask
            // drawable and 1 is the scale-type code, where -1 means unset.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PurePlayerView);
            drawable = typedArray.getDrawable(0);
            scaleTypeCode = typedArray.getInt(1, -1);
            typedArray.recycle();
        }
        // Inflating with attachToRoot true adds the layout's children to this view, which is why
        // findViewById can find them right after.
        LayoutInflater.from(getContext()).inflate(R.layout.view_pure_player, this, true);
        maskView = findViewById(R.id.maskView);
        if (drawable != null) {
            maskView.setBackground(drawable);
        }
        if (scaleTypeCode >= 0) {
            maskView.setScaleType(sScaleTypeArray[scaleTypeCode]);
        }
        playerView = findViewById(R.id.exoPlayerView);
    }

    public void setMaskViewScaleType(ImageView.ScaleType scaleType) {
        maskView.setScaleType(scaleType);
    }

    public void setMaskViewImg(Context context, String url) {
        // The old image is cleared first so that a null context or an empty url leaves no stale
        // picture behind.
        maskView.setImageDrawable(null);
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            RequestManager requestManager = Glide.with(context);
            Object model = url;
            // Any value not starting with "http" (which also covers "https") is treated as a local
            // file path and passed to Glide as a file Uri.
            if (!url.startsWith("http")) {
                model = Uri.fromFile(new File(url));
            }
            requestManager.asBitmap().load(model).into(maskView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMaskViewImg(Context context, @DrawableRes int drawableRes) {
        maskView.setImageDrawable(null);
        if (context == null) {
            return;
        }
        try {
            Glide.with(context).asBitmap().load(drawableRes).into(maskView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVideoPath(String path) {
        // An empty path is ignored and any earlier path is kept.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        videoPath = path;
        // Without a player the path is only stored; initializePlayer prepares it later.
        if (player != null) {
            maskView.setVisibility(VISIBLE);
            player.prepare(mMediaSourceProviderProxy.getMediaSourceByUri(Uri.parse(path)));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    public void setSilent(boolean isSilent) {
        this.isSilent = isSilent;
        if (player != null) {
            player.setVolume(isSilent ? 0 : 1);
        }
    }

    private void updateProgress() {
        // With no listener, the method returns before it reschedules, so ticks only start again on
        // the next player callback.
        if (mOnVideoProgressListener == null) {
            return;
        }
        // These stay 0 when there is no player, so the listener receives zeros after a release.
        long duration = 0;
        long position = 0;
        long bufferedPosition = 0;
        if (player != null) {
            long windowOffsetInFirstPeriodUs;
            Timeline timeline = player.getCurrentTimeline();
            if (timeline.isEmpty()) {
                windowOffsetInFirstPeriodUs = 0;
            } else {
                int currentWindowIndex = player.getCurrentWindowIndex();
                timeline.getWindow(currentWindowIndex, window);
                windowOffsetInFirstPeriodUs = 0;
                for (int i = window.firstPeriodIndex; i <= window.lastPeriodIndex; i++) {
                    timeline.getPeriod(i, period);
                }
                // Duration is the current window's length; an empty timeline reports 0.
                windowOffsetInFirstPeriodUs += window.durationUs;
            }
            duration = C.usToMs(windowOffsetInFirstPeriodUs);
            long positionOffset = C.usToMs(0);
            position = positionOffset + player.getCurrentPosition();
            bufferedPosition = positionOffset + player.getBufferedPosition();
        }
        if (mOnVideoProgressListener != null) {
            mOnVideoProgressListener.onVideoProgress(duration, bufferedPosition, position);
        }
        // Remove scheduled updates.
        removeCallbacks(updateProgressAction);
        // Schedule an update if necessary.
        int playbackState;
        if (player == null) {
            playbackState = Player.STATE_IDLE;
        } else {
            playbackState = player.getPlaybackState();
        }
        // Ticks stop in IDLE and ENDED, and a released player counts as IDLE, so nothing stays
        // queued after release.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs;
            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                float playbackSpeed = player.getPlaybackParameters().speed;
                if (playbackSpeed <= 0.1f) {
                    delayMs = 1000;
                } else if (playbackSpeed <= 5.0f) {
                    // The delay aims for the next whole step of media time. At speed 1 the period
                    // is 1000, so at position 1850 the delay is 150; that is below 200, so it
                    // grows to 1150. At speed 0.25 the period is 250, and position 1100 gives 150
                    // media ms, which becomes 600 real ms.
                    long mediaTimeUpdatePeriodMs = 1000 / Math.max(1, Math.round(1 / playbackSpeed));
                    long mediaTimeDelayMs = mediaTimeUpdatePeriodMs - (position % mediaTimeUpdatePeriodMs);
                    // A boundary less than a fifth of a period away is skipped, which avoids two
                    // callbacks in quick succession.
                    if (mediaTimeDelayMs < (mediaTimeUpdatePeriodMs / 5)) {
                        mediaTimeDelayMs += mediaTimeUpdatePeriodMs;
                    }
                    delayMs = playbackSpeed == 1 ? mediaTimeDelayMs : (long) (mediaTimeDelayMs / playbackSpeed);
                } else {
                    delayMs = 200;
                }
            } else {
                // When paused or buffering, the position only needs a slow once-per-second poll.
                delayMs = 1000;
            }
            postDelayed(updateProgressAction, delayMs);
        }
    }

    public void initializePlayer() {
        initializePlayer(true);
    }

    public void releasePlayer() {
        releasePlayer(true);
    }

    private void initializePlayer(boolean updateVideoStatus) {
        if (updateVideoStatus) {
            isVideoPlaying = true;
        }
        // A player that already exists is reused; only the prepare step below runs again.
        if (player == null) {
            // exo播放器配置
            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
            // 跟踪选择器
            trackSelector = new DefaultTrackSelector(factory);
            // The arguments are min buffer, max buffer, buffer needed to start playback, and
            // buffer needed after a rebuffer, all in milliseconds.
            DefaultLoadControl defaultLoadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(15000, 50000, 1500, 5000).createDefaultLoadControl();
            DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(getContext());
            player = new SimpleExoPlayer.Builder(getContext(), defaultRenderersFactory).setTrackSelector(trackSelector).setLoadControl(defaultLoadControl).setBandwidthMeter(BANDWIDTH_METER).build();
            // REPEAT_MODE_ONE loops the single video endlessly.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setPlayWhenReady(playWhenReady);
            player.setVolume(isSilent ? 0 : 1);
            // This view listens so that onRenderedFirstFrame hides the mask and that state,
            // timeline and discontinuity events refresh progress.
            player.addVideoListener(this);
            player.addListener(this);
            if (mPlayerEventListener != null) {
                player.addListener(mPlayerEventListener);
            }
            playerView.setPlayer(player);
        }
        // This runs on every call, so calling initializePlayer on a live player prepares the
        // source again from the start and shows the mask.
        if (!TextUtils.isEmpty(videoPath)) {
            maskView.setVisibility(VISIBLE);
            player.prepare(mMediaSourceProviderProxy.getMediaSourceByUri(Uri.parse(videoPath)));
        }
    }

    private void releasePlayer(boolean updateVideoStatus) {
        if (updateVideoStatus) {
            isVideoPlaying = false;
        }
        if (player != null) {
            player.release();
            // Setting the player to null makes the next initializePlayer build a fresh player and
            // makes setters store values without applying them.
            player = null;
            trackSelector = null;
        }
    }

    public void onDestroy() {
        releasePlayer();
    }

    /**
     * Rebuilds the whole player, reapplying the stored path, volume and play-when-ready values.
     */
    public void retryStart() {
        releasePlayer();
        initializePlayer();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame() {
        maskView.setVisibility(GONE);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        updateProgress();
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        updateProgress();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Errors are only printed here; playback is not restarted, and retryStart is how a caller
        // tries again.
        error.printStackTrace();
        try {
            if (error.getSourceException() != null) {
                String s = "SourceException-->" + error.getSourceException().toString();
            } else if (error.getRendererException() != null) {
                String s = "RendererException-->" + error.getRendererException().toString();
            } else if (error.getUnexpectedException() != null) {
                String s = "UnexpectedException-->" + error.getUnexpectedException().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        updateProgress();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    public void setOnVideoProgressListener(OnVideoProgressListener onVideoProgressListener) {
        mOnVideoProgressListener = onVideoProgressListener;
    }

    /**
     * All three values are in milliseconds; note the order: duration, then buffered position, then
     * current position.
     */
    public interface OnVideoProgressListener {
        /**
         * Called to notify progress relating to the current playback position.
         *
         * @param duration       视频时长
         * @param bufferedPosition 已缓冲到的位置
         * @param position       当前播放的位置
         */
        void onVideoProgress(long duration, long bufferedPosition, long position);
    }
}
