/*
 * Declares an activity that inherits everything from EntryActivity and adds nothing.
 */
package cn.belvovel.ap.wxapi;

public class WXPayEntryActivity extends EntryActivity {
}
