package cn.zenrevik.autosdk.bean.notproguard;

import cn.zenrevik.autosdk.ListItem;

/**
 * A category entry ("new_list" element). fatherName holds the name of its section, and
 * showCategoryList loads it as a tag list.
 */
public class CategoryListInfo extends ListItem {
    public CategoryListInfo() {
        super("category_songlist");
    }
}
