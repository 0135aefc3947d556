package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

public class MainConctract {

    /**
     * Marker type for the main view; MainModule casts it to Activity, so implementations must be
     * activities.
     */
    interface BaseView {

    }

    /**
     * Presenter operations the main activity calls.
     */
    interface Presenter {

        /**
         * send pv event: position 0 is album, 1 is featured, anything else is categories
         *
         * @param position item position in mainactivity
         */
        void sendItemPvEvent(int position);

        /**
         * request the storage read/write permissions and initialize the download directory once granted
         */
        void requestFilePermission();

        /**
         * transfer to feed back, opens an email client with the feedback details
         */
        void onTransferToFeedback();


    }
}
