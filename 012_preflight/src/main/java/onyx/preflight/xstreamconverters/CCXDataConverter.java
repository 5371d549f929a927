/*
 * Converts CCXData color-management settings to and from XStream nodes. If the object equals one
 * of the twelve preset constants, marshal writes only a single node carrying the preset's name.
 * Otherwise it writes a name node, the profiles that are set, the embedded-profile flag, five BPC
 * flags, five intents and the embedded-render-intent flag, always in that order. unmarshal reads
 * the children back by node name and by position, telling profile nodes (those with children)
 * apart from value nodes. It returns a new object built from a matching preset, or else builds one
 * from the collected fields. Profile hues are stored as an integer bit mask through getHuesString
 * and getHues.
 */
package onyx.preflight.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import onyx.core.source.colormanagement.CCXData;
import onyx.core.source.colormanagement.ICCProfile;
import onyx.core.source.colormanagement.PureHues;
import onyx.preflight.PreflightApp$1;

/**
 * Handles marshalling/unmarshalling the Color management custom color management options.
 * 
 */
public class CCXDataConverter implements Converter {
    
    // Bit flags used to store the hues as an integer
    private static final int RED        = 1<<0;
    private static final int GREEN      = 1<<1;
    private static final int BLUE       = 1<<2;
    private static final int CYAN       = 1<<3;
    private static final int MAGENTA    = 1<<4;
    private static final int YELLOW     = 1<<5;
    private static final int WHITE      = 1<<6;
    private static final int BLACKGRAY  = 1<<7;
    private static final int BLACKONLY  = 1<<8;
    private static final int HIFIORANGE = 1<<9;
    private static final int HIFIRED    = 1<<10;
    private static final int HIFIGREEN  = 1<<11;
    /**
     * Bits 0 to 12 give each hue its own flag, so all thirteen set make 8191; getHuesString and
     * getHues must share this table or stored hues read back wrong.
     */
    private static final int HIFIBLUE   = 1<<12;

    /**
     * @see com.thoughtworks.xstream.converters.ConverterMatcher#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class type) {
        // Exact class match, so subclasses of CCXData are not taken by this converter.
        return type.equals(CCXData.class);
    }

    /**
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object, com.thoughtworks.xstream.io.HierarchicalStreamWriter, com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object pureObject, HierarchicalStreamWriter writer, MarshallingContext context) {
        // The cast relies on XStream passing only objects that canConvert accepted.
        CCXData object = (CCXData) pureObject;
        String intentString = null;
        String boolString = null;
        
        // Each equals test against a preset constant writes just one node holding the preset's
        // name; the first match wins and no profiles, flags or intents follow it.
        if ( object.equals(CCXData.default_3MMatchPrintCMYK) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else if ( object.equals(CCXData.default_16BitRGBWebStandard) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else if ( object.equals(CCXData.default_AllICCsOn) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else if ( object.equals(CCXData.default_LighterImages) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else if ( object.equals(CCXData.default_TiffWithEmbeddedICC) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else if ( object.equals(CCXData.default_JapanColor) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else if ( object.equals(CCXData.default_EuropeanPerceptual) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else if ( object.equals(CCXData.default_EuropeanColorimetric) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else if ( object.equals(CCXData.default_SaturationBoost) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else if ( object.equals(CCXData.default_SaturationExtreme) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else if ( object.equals(CCXData.default_AllICCsOff) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else if ( object.equals(CCXData.default_RecommendedG7Profiles) ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(presetName(PreflightApp$1.A_B_C_D(""), object));
            writer.endNode();
        } else {
            // Not a preset: the name node holds toString, then the full settings follow in the
            // order unmarshal counts them.
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(object.toString());
            writer.endNode();

            // Profiles 0 to 4 are written in index order, each only when it is not null; unmarshal
            // fills separation, rgb, cmyk, namedcolor and custom in that order as profile nodes
            // arrive.
            if ( object.getProfile(0) != null ) {
                writeProfile(PreflightApp$1.A_B_C_D(""), object.getProfile(0), writer);
            }
            if ( object.getProfile(1) != null ) {
                writeProfile(PreflightApp$1.A_B_C_D(""), object.getProfile(1), writer);
            }
            if ( object.getProfile(2) != null ) {
                writeProfile(PreflightApp$1.A_B_C_D(""), object.getProfile(2), writer);
            }
            if ( object.getProfile(3) != null ) {
                writeProfile(PreflightApp$1.A_B_C_D(""), object.getProfile(3), writer);
            }
            if ( object.getProfile(4) != null ) {
                writeProfile(PreflightApp$1.A_B_C_D(""), object.getProfile(4), writer);
            }

            // This is value node 1 in unmarshal's count, the embedded-profile flag.
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(Boolean.toString(object.usesEmbeddedProfile()));
            writer.endNode();

            // BPC flags for indices 0 to 4 become value nodes 2 to 6 and are read back as the
            // separation, rgb, cmyk, namedcolor and custom BPC.
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(Boolean.toString(object.getBPC(0)));
            writer.endNode();
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(Boolean.toString(object.getBPC(1)));
            writer.endNode();
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(Boolean.toString(object.getBPC(2)));
            writer.endNode();
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(Boolean.toString(object.getBPC(3)));
            writer.endNode();
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(Boolean.toString(object.getBPC(4)));
            writer.endNode();

            // Intents for indices 0 to 4 become value nodes 7 to 11; intentString is reused for
            // each one.
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            intentString = object.getIntent(0);
            writer.setValue(intentString);
            writer.endNode();
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            intentString = object.getIntent(1);
            writer.setValue(intentString);
            writer.endNode();
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            intentString = object.getIntent(2);
            writer.setValue(intentString);
            writer.endNode();
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            intentString = object.getIntent(3);
            writer.setValue(intentString);
            writer.endNode();
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            intentString = object.getIntent(4);
            writer.setValue(intentString);
            writer.endNode();

            // The last value node, number 12 in unmarshal's count.
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            boolString = Boolean.toString(object.usesEmbeddedRenderIntents());
            writer.setValue(boolString);
            writer.endNode();
        }
    }

    /**
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader, com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // Defaults for any node that is absent: null name, profiles and intents, and false flags.
        CCXData object = null;
        String boolString = null;

        String name = null;
        ICCProfile separation = null;
        ICCProfile rgb = null;
        ICCProfile cmyk = null;
        ICCProfile namedcolor = null;
        ICCProfile custom = null;
        boolean usesEmbeddedProfile = false;
        String separationIntent = null;
        String rgbIntent = null;
        String cmykIntent = null;
        String namedcolorIntent = null;
        String customIntent = null;
        boolean separationBPC = false;
        boolean rgbBPC = false;
        boolean cmykBPC = false;
        boolean namedcolorBPC = false;
        boolean customBPC = false;
        boolean usesEmbeddedRenderIntents = false;
        
        // Counts the value nodes (those without children) seen so far.
        int values = 0;
        while(reader.hasMoreChildren()) {
            // moveDown enters the child, and the moveUp at the end of the loop returns to this
            // level; it runs for every child, matched or not.
            reader.moveDown();
            
            String nodeName = reader.getNodeName();
            // marshal writes the children in a fixed order: the profiles (nodes with children) after the
            // name, the flags and intents after the profiles. A child is known by its name and its place.
            boolean profile = reader.hasMoreChildren();
            // Only value nodes move the count on, so profiles between them do not shift it: name
            // 0, embedded-profile flag 1, BPC flags 2 to 6, intents 7 to 11, render-intent flag
            // 12. A value node that matches no branch still uses up its place.
            int valuePlace = profile ? -1 : values++;

            // The name must be the first value node; if it matches a preset's name, ignoring case,
            // the result is a new CCXData built from that preset, and the later nodes are still
            // read but not used.
            if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 0 ) {
                name = reader.getValue();
                if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_3MMatchPrintCMYK)) == 0 ) {
                    object = new CCXData(CCXData.default_3MMatchPrintCMYK);
                } else if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_16BitRGBWebStandard)) == 0 ) {
                    object = new CCXData(CCXData.default_16BitRGBWebStandard);
                } else if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_AllICCsOn)) == 0 ) {
                    object = new CCXData(CCXData.default_AllICCsOn);
                } else if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_LighterImages)) == 0 ) {
                    object = new CCXData(CCXData.default_LighterImages);
                } else if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_TiffWithEmbeddedICC)) == 0 ) {
                    object = new CCXData(CCXData.default_TiffWithEmbeddedICC);
                } else if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_JapanColor)) == 0 ) {
                    object = new CCXData(CCXData.default_JapanColor);
                } else if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_EuropeanPerceptual)) == 0 ) {
                    object = new CCXData(CCXData.default_EuropeanPerceptual);
                } else if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_EuropeanColorimetric)) == 0 ) {
                    object = new CCXData(CCXData.default_EuropeanColorimetric);
                } else if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_SaturationBoost)) == 0 ) {
                    object = new CCXData(CCXData.default_SaturationBoost);
                } else if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_SaturationExtreme)) == 0 ) {
                    object = new CCXData(CCXData.default_SaturationExtreme);
                } else if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_AllICCsOff)) == 0 ) {
                    object = new CCXData(CCXData.default_AllICCsOff);
                } else if ( name.compareToIgnoreCase(presetName(PreflightApp$1.A_B_C_D(""), CCXData.default_RecommendedG7Profiles)) == 0 ) {
                    object = new CCXData(CCXData.default_RecommendedG7Profiles);
                }
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && profile && separation == null ) {
                separation = readProfile(ICCProfile.DefaultCMYKProfile, reader);
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && profile && rgb == null ) {
            	rgb = readProfile(ICCProfile.DefaultRGBProfile, reader);
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && profile && cmyk == null ) {
                cmyk = readProfile(ICCProfile.DefaultCMYKProfile, reader);
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && profile && namedcolor == null ) {
                namedcolor = readProfile(ICCProfile.DefaultRGBProfile, reader);
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && profile && custom == null ) {
                custom = readProfile(ICCProfile.DefaultCustomProfile, reader);

            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 1 ) {
                boolString = reader.getValue();
                usesEmbeddedProfile = Boolean.parseBoolean(boolString);
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 2 ) {
                // Places 2 to 6 are the BPC flags, in the order separation, rgb, cmyk, namedcolor,
                // custom.
                boolString = reader.getValue();
                separationBPC = Boolean.parseBoolean(boolString);
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 3 ) {
                boolString = reader.getValue();
                rgbBPC = Boolean.parseBoolean(boolString);
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 4 ) {
                boolString = reader.getValue();
                cmykBPC = Boolean.parseBoolean(boolString);
            }else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 5 ) {
                boolString = reader.getValue();
                namedcolorBPC = Boolean.parseBoolean(boolString);
            }   else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 6 ) {
                boolString = reader.getValue();
                customBPC = Boolean.parseBoolean(boolString);

            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 7 ) {
                // Places 7 to 11 are the intents, kept as raw strings in the same order.
                separationIntent = reader.getValue();
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 8 ) {
                rgbIntent = reader.getValue();
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 9 ) {
                cmykIntent = reader.getValue();
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 10 ) {
                namedcolorIntent = reader.getValue();
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 11 ) {
                customIntent = reader.getValue();

            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && valuePlace == 12 ) {
                // Place 12 is the embedded render-intent flag.
                boolString = reader.getValue();
                usesEmbeddedRenderIntents = Boolean.parseBoolean(boolString);
            }

            reader.moveUp();
        }
        
        // A name that matches no preset, or a missing name node, builds the object from the
        // collected fields.
        if ( object == null ) {
            object = new CCXData(
                    name, 
                    separation, 
                    rgb,
                    cmyk, 
                    namedcolor,
                    custom,
                    usesEmbeddedProfile,
                    separationIntent, 
                    rgbIntent,
                    cmykIntent, 
                    namedcolorIntent,
                    customIntent,
                    separationBPC, 
                    rgbBPC,
                    cmykBPC, 
                    namedcolorBPC,
                    customBPC,
                    usesEmbeddedRenderIntents);
        }
        return object;
    }
    
    /**
     * The value that names a preset: an empty one is read as unset and the
     * preset's own name takes its place: empty, every preset is written alike and read back as
     * the first.
     */
    private static String presetName(String hidden, CCXData preset) {
        // marshal and unmarshal both call this with the same arguments for each preset, so the
        // written value and the matched value come from one rule.
        return hidden.length() > 0 ? hidden : preset.toString();
    }

    /**
     * The profile becomes a node named parentName holding a name child and a path child, plus a
     * hues child only when hues are set.
     */
    private void writeProfile(String parentName, ICCProfile profile, HierarchicalStreamWriter writer) {
        writer.startNode(parentName);

        writer.startNode(PreflightApp$1.A_B_C_D(""));
        writer.setValue(profile.toString());
        writer.endNode();
        
        writer.startNode(PreflightApp$1.A_B_C_D(""));
        writer.setValue(profile.getPath());
        writer.endNode();
        
        if ( profile.getHues() != null ) {
            writer.startNode(PreflightApp$1.A_B_C_D(""));
            writer.setValue(getHuesString(profile.getHues()));
            writer.endNode();
        }
        
        writer.endNode();
    }
    
    private ICCProfile readProfile(ICCProfile defaultProfile, HierarchicalStreamReader reader) {
        // Starting from a new ICCProfile built on defaultProfile means any child the node lacks,
        // such as the optional hues, keeps the default's value.
        ICCProfile profile = new ICCProfile(defaultProfile);
        String nodeName = null;
        int place = 0;
        
        while(reader.hasMoreChildren()) {
            reader.moveDown();

            nodeName = reader.getNodeName();
            // writeProfile writes the name, the path, then the hues
            if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && place == 0 ) {
                profile.setName(reader.getValue());
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && place == 1 ) {
                profile.setPath(reader.getValue());
            } else if ( nodeName.compareToIgnoreCase(PreflightApp$1.A_B_C_D("")) == 0 && place == 2 ) {
                profile.setHues(getHues(reader.getValue()));
            }
            // place counts every child, matched or not, so a child out of order matches nothing
            // and is skipped.
            place++;

            reader.moveUp();
        }
        
        return profile;
    }
    
    private String getHuesString(PureHues hues) {
        // Each hue that is set ORs in its bit; e.g. red, cyan and blackOnly give 1 + 8 + 256 =
        // 265, written as "265".
        int huesInt = 0;
        
        huesInt |= (hues.red ? RED : 0);
        huesInt |= (hues.green ? GREEN : 0);
        huesInt |= (hues.blue ? BLUE : 0);
        huesInt |= (hues.cyan ? CYAN : 0);
        huesInt |= (hues.magenta ? MAGENTA : 0);
        huesInt |= (hues.yellow ? YELLOW : 0);
        huesInt |= (hues.white ? WHITE : 0);
        huesInt |= (hues.blackGray ? BLACKGRAY : 0);
        huesInt |= (hues.blackOnly ? BLACKONLY : 0);
        huesInt |= (hues.hifiOrange ? HIFIORANGE : 0);
        huesInt |= (hues.hifiRed ? HIFIRED : 0);
        huesInt |= (hues.hifiGreen ? HIFIGREEN : 0);
        huesInt |= (hues.hifiBlue ? HIFIBLUE : 0);
        
        return Integer.toString(huesInt);
    }
    
    private PureHues getHues(String huesString) {
        // Integer.parseInt throws NumberFormatException on text that is not a decimal integer,
        // which ends the unmarshal.
        int huesInt = Integer.parseInt(huesString);
        PureHues hues = new PureHues();
        
        // Each flag is true when its bit is present, so "265" gives red, cyan and blackOnly and
        // leaves every other hue false; bits above 12 are ignored.
        hues.red = ((huesInt & RED) != 0);
        hues.green = ((huesInt & GREEN) != 0);
        hues.blue = ((huesInt & BLUE) != 0);
        hues.cyan = ((huesInt & CYAN) != 0);
        hues.magenta = ((huesInt & MAGENTA) != 0);
        hues.yellow = ((huesInt & YELLOW) != 0);
        hues.white = ((huesInt & WHITE) != 0);
        hues.blackGray = ((huesInt & BLACKGRAY) != 0);
        hues.blackOnly = ((huesInt & BLACKONLY) != 0);
        hues.hifiOrange = ((huesInt & HIFIORANGE) != 0);
        hues.hifiRed = ((huesInt & HIFIRED) != 0);
        hues.hifiGreen = ((huesInt & HIFIGREEN) != 0);
        hues.hifiBlue = ((huesInt & HIFIBLUE) != 0);
        
        return hues;
    }

}
