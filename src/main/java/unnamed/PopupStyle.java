package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;

/**
 * The static fields are shared by every popup in the process.
 */
public class PopupStyle {
    private static int backgroundColor = Color.parseColor("#121212");
    private static int maxWidth = 360;

    /**
     * Public and non-final, so any caller may reassign the shadow color.
     */
    public static int shadowColor = Color.parseColor("#55343434");

    public static int getMaxWidth() {
        return maxWidth;
    }

    /**
     * Each builder owns one PopupInfo. applyTo gives the view that same object, so setters called
     * afterwards still change it.
     */
    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private final PopupInfo popupInfo = new PopupInfo();

        public Builder setDismissOnBackPressed(Boolean val) {
            popupInfo.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = val;
            return this;
        }

        public Builder setDismissOnTouchOutside(Boolean val) {
            popupInfo.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = val;
            return this;
        }

        public Builder setPopupPosition(PopupPosition val) {
            popupInfo.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = val;
            return this;
        }

        public Builder setAnimation(PopupAnimation val) {
            popupInfo.Wwwwwwwwwwwwwwwwwwwwwwwwwww = val;
            return this;
        }

        public Builder setHasShadow(Boolean val) {
            popupInfo.Wwwwwwwwwwwwwwwwwwwwww = val;
            return this;
        }

        /**
         * For the three listed view types, the position picked here overrides any earlier
         * setPopupPosition call. Other views keep whatever was set before.
         */
        public BasePopupView applyTo(BasePopupView view) {
            if (view instanceof CenterPopupView) {
                setPopupPosition(PopupPosition.Center);
            } else if (view instanceof BottomPopupView) {
                setPopupPosition(PopupPosition.Bottom);
            } else if (view instanceof AttachPopupView) {
                setPopupPosition(PopupPosition.AttachView);
            }

            view.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = popupInfo;
            return view;
        }
    }
}
