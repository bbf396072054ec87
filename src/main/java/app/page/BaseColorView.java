package app.page;

import android.os.Handler;
import android.view.View;

/**
 * A page component that XshBaseFrag drives: attach keeps the root view and builds the views,
 * start fills the empty view, loads the data and shows the page the first time, resume and pause
 * show and hide it, release ends it. Hooks the subclasses override run in that order.
 */
public abstract class BaseColorView<V extends View, M> {
    public final M game;
    public V rootView;
    private final Handler handler;
    private boolean alive = false;
    private boolean shown = false;
    private boolean firstShow = true;

    public BaseColorView(Handler handler, M game) {
        this.handler = handler;
        this.game = game;
    }

    @SuppressWarnings("unchecked")
    public void attach(View container) {
        rootView = (V) container;
        alive = true;
        initViews();
    }

    public void start() {
        if (!alive) {
            return;
        }
        updateEmptyView();
        loadDataDelayed();
        show();
    }

    public void resume() {
        show();
    }

    public void pause() {
        if (!shown) {
            return;
        }
        shown = false;
        onHide();
        onPause();
        onSaveState();
    }

    /**
     * Hides the page if it is still shown, drops the callbacks pending on the page handler and
     * marks the component dead, so late results that check isAlive() are dropped.
     */
    public void release() {
        pause();
        alive = false;
        handler.removeCallbacksAndMessages(null);
        onDestroy();
    }

    private void show() {
        if (!alive || shown) {
            return;
        }
        shown = true;
        onShow();
        firstShow = false;
    }

    /**
     * True until the first onShow has returned.
     */
    public boolean isFirstShow() {
        return firstShow;
    }

    /**
     * True from attach until release.
     */
    public boolean isAlive() {
        return alive;
    }

    public Handler getHandler() {
        return handler;
    }

    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    public void initViews() {
    }

    public void updateEmptyView() {
    }

    public void loadDataDelayed() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onPause() {
    }

    public void onSaveState() {
    }

    public void onDestroy() {
    }
}
