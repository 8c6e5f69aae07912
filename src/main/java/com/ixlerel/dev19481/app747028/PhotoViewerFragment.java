/*
 * One page of a viewer. newInstance puts the path, title, caption and caption visibility in the
 * arguments and hands over the shared loader. onCreate restores the visibility and finds a loader
 * when none was given. onCreateView binds the photo, either from the loader's cache or later
 * through a ThumbnailLoadListener, and then the two texts. setCaptionsVisible can be called before
 * or after the views exist.
 */
package com.ixlerel.dev19481.app747028;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a gallery's viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";
    private static final long FADE_MILLIS = 300;

    /**
     * Set only by newInstance; a fragment that the system recreates starts with null here.
     */
    private CaptionHelper loader;
    private boolean captionsVisible;
    private TextView titleView;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, CaptionHelper loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Kept out of the arguments, so it lives only as long as this object.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state comes first, so a visibility changed after creation survives recreation; on
        // first creation the argument is used.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        captionsVisible = state.getBoolean(CAPTIONS_VISIBLE);
        if (loader == null) {
            // Restored by the pager after the screen was recreated: the application's loader.
            loader = CaptionHelper.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        String assetPath = getArguments().getString(ASSET_PATH);

        ImageView photoView = view.findViewById(R.id.photo);
        // The tag marks the path the view waits for; the listener draws only while the tag still
        // equals this path.
        photoView.setTag(assetPath);
        BitmapDrawable photo = loader.load(assetPath, new ThumbnailLoadListener(photoView, assetPath));
        if (photo != null) {
            photoView.setImageDrawable(photo);
            // A cache hit starts no load, so the photo is drawn now and the tag cleared.
            photoView.setTag(null);
        }
        // A long press opens the viewer's Set as wallpaper / Share menu.
        getActivity().registerForContextMenu(photoView);

        titleView = view.findViewById(R.id.title);
        titleView.setText(getArguments().getString(TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(getArguments().getString(CAPTION));
        // Applies the stored choice without a fade, since the page has only just been made.
        setCaptionsVisible(captionsVisible, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back ahead of the arguments.
        outState.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
    }

    /**
     * Shows or hides the title and caption, fading them when animate is true. Before the page has
     * its views, the choice is kept until they are made.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        captionsVisible = visible;
        // titleView is set only in onCreateView, so null means the views are not made yet.
        if (titleView == null) {
            return;
        }
        for (TextView text : new TextView[]{titleView, captionView}) {
            if (animate) {
                // Fades in from alpha 0 to 1, or out from 1 to 0, over FADE_MILLIS, 300 ms.
                AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(FADE_MILLIS);
                text.startAnimation(fade);
            }
            text.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
