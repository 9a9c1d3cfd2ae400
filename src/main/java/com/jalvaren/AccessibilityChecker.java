/*
 * Checks whether an accessibility service with generic feedback is currently enabled by doing a
 * substring match on each service id.
 */
package com.jalvaren;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.jalvaren.ui.FreshApp;

import java.util.List;

public class AccessibilityChecker {


    /**
     * 判断id包含给定名称的无障碍服务是否已启用
     * @param serviceName 服务名称
     * @return 服务是否启用
     */
    public static boolean isServiceEnabled(String serviceName) {
        AccessibilityManager manager = (AccessibilityManager) FreshApp.getInstance()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);

        // Only services registered with generic feedback are returned here, so a service that
        // declares only another feedback type is never matched.
        List<AccessibilityServiceInfo> enabledServices = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        for (AccessibilityServiceInfo service : enabledServices) {
            // The match is a substring test, so a name "Clean" matches an id such as
            // "pkg/.CleanService".
            if (service.getId().contains(serviceName)) {
                return true;
            }
        }
        return false;
    }

}
