/*
 * Checks the button tint of a MaterialCheckBox built in an AppCompatActivity with the app's
 * AppTheme. The attribute set turns on useMaterialThemeColors and may add an explicit buttonTint.
 * The tint is read after the box becomes the activity's content. It is expected to use the theme
 * colours for each enabled/checked state, unless an explicit tint is given.
 */
package material.checkbox;

import static org.junit.Assert.*;

import android.R.attr;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.CompoundButtonCompat;

import com.cylezo.mygpslocation.R;
import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MaterialCheckBoxTest {
    /**
     * These are the primary and accent colours the assertions expect from AppTheme; changing the
     * theme's colours breaks them.
     */
    private static final int PRIMARY = 0xFF1B5E20, ACCENT = 0xFFFF6F00;

    private MaterialCheckBox attachedBox(String buttonTint) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, because a theme must be in place before the activity
        // creates its views.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true");
        if (buttonTint != null) builder.addAttribute(R.attr.buttonTint, buttonTint);
        MaterialCheckBox box = new MaterialCheckBox(activity, builder.build());
        // Without an explicit tint, none is expected before attachment; the themed tint should
        // appear only once the box is attached.
        if (buttonTint == null) assertNull(CompoundButtonCompat.getButtonTintList(box));
        // Setting the box as content attaches it to a window, which is the point the themed tint
        // is expected.
        activity.setContentView(box);
        return box;
    }

    @Test
    public void themeColorsTintEachStateOnceAttached() {
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(attachedBox(null));
        // Enabled and checked gives the primary colour as is.
        assertEquals(PRIMARY, tint.getColorForState(new int[] {attr.state_enabled, attr.state_checked}, 0));
        // MaterialColors.layer composites the accent at 54% alpha over white.
        assertEquals(MaterialColors.layer(Color.WHITE, ACCENT, 0.54f),
                tint.getColorForState(new int[] {attr.state_enabled}, 0));
        int disabled = MaterialColors.layer(Color.WHITE, ACCENT, 0.38f);
        // Without state_enabled, checked and unchecked are both expected to give the accent at 38%
        // over white.
        assertEquals(disabled, tint.getColorForState(new int[] {attr.state_checked}, 0));
        // An empty state set matches the same disabled entry.
        assertEquals(disabled, tint.getColorForState(new int[0], 0));
    }

    @Test
    public void explicitButtonTintWins() {
        // An explicit buttonTint is expected to replace the theme colours, even with
        // useMaterialThemeColors on.
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(attachedBox("#FFC62828"));
        assertEquals(0xFFC62828, tint.getColorForState(new int[] {attr.state_enabled, attr.state_checked}, 0));
    }
}
