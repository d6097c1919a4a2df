/*
 * Holds a status code and a list of groups, each group having an id, a name and its own list of
 * Stamp objects. Lists are stored and returned as given, with no copying.
 */
package io.zaltevia.valmeto.bean;

import java.util.List;

public class StampDetails {

    private int status;

    private List<GroupsEntity> groups;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGroups(List<GroupsEntity> groups) {
        this.groups = groups;
    }

    public int getStatus() {
        return status;
    }

    public List<GroupsEntity> getGroups() {
        return groups;
    }

    /**
     * Static nested class, so it can be created without a StampDetails instance. Its stamps list
     * may be null until setStamps is called.
     */
    public static class GroupsEntity {
        private int id;
        private String name;

        private List<Stamp> stamps;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStamps(List<Stamp> stamps) {
            this.stamps = stamps;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Stamp> getStamps() {
            return stamps;
        }
    }
}
