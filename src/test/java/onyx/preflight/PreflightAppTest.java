package onyx.preflight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.core.source.colormanagement.CCXData;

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
        for (CCXData preset : presets)
        {
            PreflightApp.saveColorManagement(preset, file);
            assertEquals(preset, PreflightApp.loadColorManagement(file));
        }
    }
}
