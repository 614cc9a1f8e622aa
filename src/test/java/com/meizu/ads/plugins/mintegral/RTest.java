/*
 * Robolectric tests for the generated resource class `R` of this package. They walk each nested
 * class of `R` by reflection: one test checks that every constant resolves to the resource of the
 * same type and name, and another opens each resource with the loader for its type. The
 * `themeFlag` helper reads one boolean window attribute from a style applied to a fresh theme; the
 * style checks in both the loading test and the theme test rely on it.
 */
package com.meizu.ads.plugins.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    /**
     * The Robolectric application context; `resources` is taken from it once and used for every
     * lookup below.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyConstantNamesItsResource() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // For a field `f` in `R.string` this gives
                // "com.meizu.ads.plugins.mintegral:string/f", which `getResourceName` must return
                // exactly.
                String expected = R.class.getPackage().getName() + ":" + type.getSimpleName() + "/" + field.getName();
                // `getInt(null)` reads the static int value of the field.
                assertEquals(expected, resources.getResourceName(field.getInt(null)));
                count++;
            }
        }
        // The total across all nested classes is fixed, so adding or removing any constant fails
        // here until this number is updated.
        assertEquals(234, count);
    }

    @Test
    public void everyResourceOpens() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                switch (type.getSimpleName()) {
                    case "anim":
                        assertNotNull(AnimationUtils.loadAnimation(context, id));
                        break;
                    case "color":
                        // The value is not asserted; the call only has to resolve without
                        // throwing.
                        resources.getColor(id, null);
                        break;
                    case "dimen":
                        // Strictly positive, so a zero or negative dimension fails.
                        assertTrue(resources.getDimension(id) > 0);
                        break;
                    case "drawable":
                        assertNotNull(resources.getDrawable(id, null));
                        break;
                    case "layout":
                        assertNotNull(LayoutInflater.from(context).inflate(id, null));
                        break;
                    case "string":
                        assertFalse(resources.getString(id).isEmpty());
                        break;
                    case "style":
                        // Every style is required to turn on `windowNoTitle`.
                        assertTrue(themeFlag(id, android.R.attr.windowNoTitle));
                        break;
                    case "xml":
                        XmlResourceParser parser = resources.getXml(id);
                        int event = parser.next();
                        // Skips events before the first element; reaching END_DOCUMENT instead
                        // means the file has no element, and the next assertion fails.
                        while (event != XmlResourceParser.START_TAG && event != XmlResourceParser.END_DOCUMENT) {
                            event = parser.next();
                        }
                        assertEquals(XmlResourceParser.START_TAG, event);
                        parser.close();
                        break;
                    default: // ids hold no value: everyConstantNamesItsResource checks them
                        break;
                }
            }
        }
    }

    @Test
    public void themesGiveTheirWindows() {
        assertTrue(themeFlag(R.style.mintegral_reward_theme, android.R.attr.windowFullscreen));
        assertTrue(themeFlag(R.style.mintegral_transparent_theme, android.R.attr.windowIsTranslucent));
    }

    private boolean themeFlag(int style, int attr) {
        Resources.Theme theme = resources.newTheme();
        theme.applyStyle(style, true);
        TypedArray window = theme.obtainStyledAttributes(new int[] {attr});
        // An attribute that the style leaves unset reads as false.
        boolean flag = window.getBoolean(0, false);
        window.recycle();
        return flag;
    }
}
