/*
 * Checks that PreflightApp's colour-management file keeps a CCXData intact. Each built-in preset,
 * and one custom set with five profiles, is saved to the file and loaded back. Each loaded object
 * must equal the one that was saved.
 */
package onyx.preflight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.core.source.colormanagement.CCXData;
import onyx.core.source.colormanagement.ICCProfile;
import onyx.core.source.colormanagement.PureHues;

class PreflightAppTest
{
    @Test
    void everyColourManagementPresetComesBackFromItsFile(@TempDir File dir) throws Exception
    {
        CCXData[] presets = {CCXData.default_3MMatchPrintCMYK, CCXData.default_16BitRGBWebStandard,
                CCXData.default_AllICCsOn, CCXData.default_LighterImages, CCXData.default_TiffWithEmbeddedICC,
                CCXData.default_JapanColor, CCXData.default_EuropeanPerceptual, CCXData.default_EuropeanColorimetric,
                CCXData.default_SaturationBoost, CCXData.default_SaturationExtreme, CCXData.default_AllICCsOff,
                CCXData.default_RecommendedG7Profiles};
        File file = new File(dir, PreflightApp.COLOR_MANAGEMENT_FILE);
        // All presets share one file, so each save replaces the previous one and each load must
        // return the preset just written.
        for (CCXData preset : presets)
        {
            PreflightApp.saveColorManagement(preset, file);
            assertEquals(preset, PreflightApp.loadColorManagement(file));
        }
    }

    @Test
    void aCustomColourManagementSetComesBackFromItsFile(@TempDir File dir) throws Exception
    {
        ICCProfile[] profiles = new ICCProfile[5];
        for (int i = 0; i < profiles.length; i++)
        {
            // Flags differ per profile, red for indexes 0, 2, 4 and hifiBlue for 3 and 4, so
            // profiles swapped in the round trip would not compare equal.
            PureHues hues = new PureHues();
            hues.red = i % 2 == 0;
            hues.hifiBlue = i > 2;
            profiles[i] = new ICCProfile("Profile " + i, "/icc/profile" + i + ".icc", hues);
        }
        // The full constructor covers the name, five profiles, five strings and seven booleans.
        CCXData custom = new CCXData("Shop set", profiles[0], profiles[1], profiles[2], profiles[3], profiles[4], true,
                "Perceptual", "Saturation", "Relative Colorimetric", "Absolute Colorimetric", "Perceptual", true,
                false, true, true, false, false);
        File file = new File(dir, PreflightApp.COLOR_MANAGEMENT_FILE);
        PreflightApp.saveColorManagement(custom, file);
        assertEquals(custom, PreflightApp.loadColorManagement(file));
    }
}
