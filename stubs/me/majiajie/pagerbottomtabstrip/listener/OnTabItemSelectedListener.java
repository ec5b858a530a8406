// Stand-in for pager-bottom-tab-strip (me.majiajie.pagerbottomtabstrip): not served.
package me.majiajie.pagerbottomtabstrip.listener;

/** Told when a tab of the bottom bar is selected, or selected again. */
public interface OnTabItemSelectedListener {

    void onSelected(int index, int old);

    void onRepeat(int index);
}
