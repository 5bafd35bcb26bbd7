/*
 * Configures popup views: a Builder collects settings in one PopupInfo, and applyTo hands it to a
 * view after picking the position from the view's subtype. Static fields hold shared defaults for
 * background color, maximum width and shadow color.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class PopupFactory {
    private static int backgroundColor = Color.parseColor("#121212");
    private static int maxWidth = 360;

    /**
     * Public and mutable, so a write from any caller changes the value for every reader.
     */
    public static int shadowColor = Color.parseColor("#55343434");

    public static int getMaxWidth() {
        return maxWidth;
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * One PopupInfo per Builder, and applyTo passes this same object to the view, so setter
         * calls made after applyTo still change that view's settings.
         */
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder setDismissOnBackPressed(Boolean val) {
            popupInfo.isDismissOnBackPressed = val;
            return this;
        }

        public Builder setDismissOnTouchOutside(Boolean val) {
            popupInfo.isDismissOnTouchOutside = val;
            return this;
        }

        public Builder setPopupPosition(PopupPosition val) {
            popupInfo.popupPosition = val;
            return this;
        }

        public Builder setAnimation(PopupAnimation val) {
            popupInfo.popupAnimation = val;
            return this;
        }

        public Builder setHasShadow(Boolean val) {
            popupInfo.hasShadowBg = val;
            return this;
        }

        /**
         * A center, bottom or attach view overwrites any position set earlier through
         * setPopupPosition; any other view subtype keeps the earlier position.
         */
        public BasePopupView applyTo(BasePopupView view) {
            if (view instanceof CenterPopupView) {
                setPopupPosition(PopupPosition.Center);
            } else if (view instanceof BottomPopupView) {
                setPopupPosition(PopupPosition.Bottom);
            } else if (view instanceof AttachPopupView) {
                setPopupPosition(PopupPosition.AttachView);
            }

            // Applying one Builder to two views makes them share this object.
            view.popupInfo = popupInfo;
            return view;
        }
    }
}
