/*
 * Creates a named, positioned and sized Group and attaches it to a parent group or to a stage,
 * returning the new group for further setup.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class GroupBuilder {
	/**
	 * Unlike the Stage overload, centers the origin, so rotation and scaling pivot on the group's
	 * middle.
	 */
	public static Group makeGroup(Group group, float x, float y, float w, float h, String name) {
	    Group groupActor = new Group();
	    groupActor.setPosition(x, y);
	    groupActor.setSize(w, h);
	    groupActor.setOrigin(groupActor.getWidth() / 2, groupActor.getHeight() / 2);
	    groupActor.setName(name);
	    group.addActor(groupActor);
	    return groupActor;
	}

	/**
	 * Leaves the origin at its default lower-left corner.
	 */
	public static Group makeGroup(Stage stage, float x, float y, float w, float h, String name) {
	    Group group = new Group();
	    group.setPosition(x, y);
	    group.setSize(w, h);
	    group.setName(name);
	    stage.addActor(group);
	    return group;
	}
}
