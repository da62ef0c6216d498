/*
 * Holds a project's id, name and configuration list, where a non-null id is what marks the project
 * as saved for the user.
 */
package com.innersense.osmose.core.model.objects.runtime;

import java.util.ArrayList;
import java.util.List;

public class Project {
    private Long id;
    private String name;
    private final List<Configuration> configurations = new ArrayList<>();

    public Long id() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so a caller that adds to it changes this project.
     */
    public List<Configuration> basicConfigurations() {
        return configurations;
    }

    public boolean isSavedForUser() {
        return id != null;
    }

    /**
     * The copy gets its own list but holds the same Configuration objects, so adding to one
     * project's list leaves the other's unchanged.
     */
    public Project copy() {
        Project copy = new Project();
        copy.id = id;
        copy.name = name;
        copy.configurations.addAll(configurations);
        return copy;
    }
}
