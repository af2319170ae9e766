package com.solsadex.whatstool.chatting;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Automatic forwarding: on the WhatsApp chat the app opened, presses the send button and goes
 * back to the app for the next contact.
 */
public class WhatsAppAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (!ForwardAllMessageActivity.automaticForwardingEnabled || root == null) {
            return;
        }
        List<AccessibilityNodeInfo> sendButtons = root.findAccessibilityNodeInfosByViewId("com.whatsapp:id/send");
        if (!sendButtons.isEmpty() && sendButtons.get(0).isVisibleToUser()) {
            sendButtons.get(0).performAction(AccessibilityNodeInfo.ACTION_CLICK);
            performGlobalAction(GLOBAL_ACTION_BACK);
        }
    }

    @Override
    public void onInterrupt() {
    }
}
