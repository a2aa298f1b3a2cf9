package com.brarevio.sociality.group;

/**
 * Callback for reporting that a group's manager has changed.
 */
public interface GroupSetManagerInterface {
    /**
     * 管理员变更
     * @param groupId  社群id
     * @param managerId 用户id
     */
    void setManager(int groupId, int managerId);
}
