/*
 * Decides from a stored string whether access is allowed. Auto allows only a non-empty value,
 * Close never allows, and Open always allows; each constant overrides isAllowed.
 */
package com.zalnomex.core.cache;

import android.text.TextUtils;

public enum OpenPolicy {
    Auto {
        @Override
        public boolean isAllowed(String local_oass) {
            // TextUtils.isEmpty treats both null and "" as empty, so either one denies access.
            return !TextUtils.isEmpty(local_oass);
        }
    },
    Close {
        @Override
        public boolean isAllowed(String local_oass) {
            return false;
        }
    },
    Open {
        @Override
        public boolean isAllowed(String local_oass) {
            return true;
        }
    };

    public abstract boolean isAllowed(String local_oass);
}
