package onyx.cutters.valiani;

import onyx.cutters.jingwei.JingweiMarkCreator;

/**
 * Draws the registration mark the Valiani camera looks for: the same filled dot in the mark colour
 * on the background, filling the image, as the Jingwei family's.
 */
public class ValianiMarkCreator extends JingweiMarkCreator
{
}
