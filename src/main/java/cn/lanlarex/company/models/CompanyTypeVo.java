package cn.lanlarex.company.models;

import java.util.List;

/**
 * A group of company types as answered by company/type: the group's name and its selectable
 * types.
 */
public class CompanyTypeVo {
    private String categoryName;
    /**
     * May be null; CompanyTypeAdapter then shows no labels.
     */
    private List<ChildCompayCategoryBean> childCompayCategory;

    public String getCategoryName() {
        return categoryName;
    }

    public List<ChildCompayCategoryBean> getChildCompayCategory() {
        return childCompayCategory;
    }
}
