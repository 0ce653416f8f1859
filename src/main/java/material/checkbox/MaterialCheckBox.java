/*
 * Checkbox whose button tint can come from the Material theme. The constructor wraps the context
 * in the theme overlay, applies any explicit buttonTint attribute and records
 * useMaterialThemeColors. The theme tint itself is applied only when the view attaches, and only
 * if no tint is set by then. setUseMaterialThemeColors switches between the cached theme tint and
 * no tint at all.
 */
package material.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox {
    private static final int DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
    
    /**
     * Cache for the theme tint list. It is built only while null, so theme color changes after the
     * first build are not picked up.
     */
    private ColorStateList buttonTintList;
    
    /**
     * The order matters: ColorStateList uses the first state set that matches, and each row lines
     * up with the same index in the colors array. A negative attribute means that state must be
     * absent.
     */
    private static final int[][] enabledStates = new int[][] { 
        new int[] { android.R.attr.state_enabled, android.R.attr.state_checked }, 
        new int[] { android.R.attr.state_enabled, -android.R.attr.state_checked }, 
        new int[] { -android.R.attr.state_enabled, android.R.attr.state_checked }, 
        new int[] { -android.R.attr.state_enabled, -android.R.attr.state_checked } 
    };
    
    private boolean useMaterialThemeColors;
    
    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }
    
    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The overlay is applied inside the super call so that the base view is built with the
        // themed context from the start.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        
        // getContext now returns the wrapped context, so the attributes below resolve against the
        // overlay.
        Context themedContext = getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialCheckBox, defStyleAttr, DEF_STYLE_RES);
        if (a.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, a, R.styleable.MaterialCheckBox_buttonTint));
        }
        useMaterialThemeColors = a.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        a.recycle();
    }
    
    private ColorStateList getMaterialThemeColorsTintList() {
        if (buttonTintList == null) {
            int colorPrimary = MaterialColors.getColor(this, R.attr.colorPrimary);
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[] colors = new int[enabledStates.length];
            // A checked, enabled box gets colorPrimary fully over the surface color. An unchecked,
            // enabled box gets colorControlActivated at 0.54 over the surface, and both disabled
            // states use 0.38.
            colors[0] = MaterialColors.layer(colorSurface, colorPrimary, 1.0F);
            colors[1] = MaterialColors.layer(colorSurface, colorControlActivated, 0.54F);
            colors[2] = MaterialColors.layer(colorSurface, colorControlActivated, 0.38F);
            colors[3] = MaterialColors.layer(colorSurface, colorControlActivated, 0.38F);
            buttonTintList = new ColorStateList(enabledStates, colors);
        }
        return buttonTintList;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint that is already present, such as one set from buttonTint in the constructor, wins
        // over the theme colors.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }
    
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        }
        else {
            // Turning the option off clears any tint, including one that came from buttonTint.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
