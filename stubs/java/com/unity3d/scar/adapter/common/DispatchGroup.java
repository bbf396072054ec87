// Stand-in for Unity's SCAR adapter DispatchGroup (com.unity3d.scar.adapter.common): counts pending signal
// requests (enter on start, leave on answer) and runs the notify action once none is pending.
package com.unity3d.scar.adapter.common;

public class DispatchGroup {
    private int pending;
    private Runnable action;

    public synchronized void enter() {
        pending++;
    }

    public synchronized void leave() {
        pending--;
        runIfDone();
    }

    public synchronized void notify(Runnable action) {
        this.action = action;
        runIfDone();
    }

    private void runIfDone() {
        if (pending <= 0 && action != null) {
            Runnable run = action;
            action = null;
            run.run();
        }
    }
}
