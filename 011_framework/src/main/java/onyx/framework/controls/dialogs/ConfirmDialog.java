package onyx.framework.controls.dialogs;

import onyx.framework.localization.LanguageResourceKey;

/**
 * Owner of the confirm dialogs' language resources: the texts of their answer buttons, which
 * YesNoCancelDialog reads.
 */
@LanguageResourceKey("framework/controls/dialogs")
public class ConfirmDialog
{
}
