/*
 * Registers the fixed code type "TagWordColour", whose codes are hex colour strings labelled by
 * localisation keys. CmsTagWordList reads this code map by that ID and writes its keys into its
 * Color column, so adding, removing or reordering items changes how tag words are coloured.
 */
package com.fenvoza.wordmanage.code;

import com.fenvoza.platform.FixedCodeType;

/**
 * 标签词颜色代码
 */
public class TagWordColourType extends FixedCodeType {
    public TagWordColourType() {
        super("TagWordColour", "@{Wordmanage.TagWordColourType.Name}", true, true);
        addFixedItem("#bd0675", "@{Wordmanage.TagWordColourType.RedName}", null);
        addFixedItem("#a86756", "@{Wordmanage.TagWordColourType.OrangeName}", null);
        addFixedItem("#dda730", "@{Wordmanage.TagWordColourTag.YellowName}", null);
        addFixedItem("#8bdf88", "@{Wordmanage.TagWordColoutType.GreenName}", null);
        addFixedItem("#10c044", "@{Wordmanage.TagWordColourType.CyanName}", null);
        addFixedItem("#6595cb", "@{Wordmanage.TagWordColourType.BlueName}", null);
        addFixedItem("#b815d3", "@{Wordmanage.TagWordCoulurType.PurpleName}", null);
    }
}
