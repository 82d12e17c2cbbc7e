package validator;

import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;

/**
 * Checks a group-list reply before it is handed on as SUCCESS: it must hold a group list, and
 * every group in it a group id, since the screens look groups up by id.
 */
public class GroupListValidator {
    private final GroupListEntity groupListEntity;

    public GroupListValidator(GroupListEntity groupListEntity) {
        this.groupListEntity = groupListEntity;
    }

    /**
     * @return true when the list is present and each group has an id
     */
    public boolean validate() {
        if (groupListEntity == null || groupListEntity.getGroupList() == null) {
            return false;
        }
        for (GroupEntity group : groupListEntity.getGroupList()) {
            if (group == null || group.getGroupId() == null) {
                return false;
            }
        }
        return true;
    }
}
