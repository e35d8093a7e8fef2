/*
 * The view contract that the online debug presenter writes log lines to and clears.
 */
package debug;

import mvp.BaseView;

/**
 * The online debug screen's log.
 */
public interface OnLogListener extends BaseView {
    void appendLog(String log);

    void clearResponses();
}
