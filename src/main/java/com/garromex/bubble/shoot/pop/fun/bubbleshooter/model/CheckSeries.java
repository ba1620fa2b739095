/*
 * Collects groups of neighbouring cubes on a hexagonal grid whose odd and even rows are offset by
 * half a cell. The boolean getSurrounding and its four direction helpers gather a cube's direct
 * neighbours that either share its colour or hold anything, and addToList decides each candidate.
 * The AccessType overload does the same for empty cells or any cells through addToVacant.
 * checkMatch and checkMatch1 grow a connected region from one cube, recursively or breadth-first,
 * and both rely on each cube's isIterate flag to avoid revisiting cells.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;

import java.util.LinkedList;

public class CheckSeries {

    private static final String TAG = "CheckSeries";

    /**
     * Passed as the last argument to select the colour-matching overload of getSurrounding rather
     * than the AccessType one.
     */
    public static final boolean IS_SAME_COLOR = true;

    /**
     * Selects which neighbours the AccessType overload keeps: through addToVacant, VACANT keeps
     * only cubes with nothing in them and ANY keeps every neighbour not already listed.
     */
    public enum AccessType {
        VACANT, // For cubes where nothing available;
        FILLED,
        ANY
    }

    /**
     * Neighbour snapshot used by checkMatch; each call assigns a fresh Array before filling it, so
     * after a recursive call returns this field refers to that inner call's array, not the
     * caller's.
     */
    private static Array<Cube> arrayList = new Array<>();

    /**
     * Marks the cube visited, adds it once, then adds its qualifying neighbours; the nested calls
     * run upper, lower, left and right in that order, each passing the same list on to the next. A
     * cube with nothing in it gets only itself added, because the neighbour search is skipped.
     */
    static Array<Cube> getSurrounding(Cube cube, Array<Cube> list, boolean isSameColor) {
        cube.isIterate = true;
        if (!list.contains(cube, true))
            list.add(cube);
        if (!Cube.hasNothing(cube))
            list = getRightSideCube(cube, getLeftSideCube(cube, getLowerCubes(cube, getUpperCubes(cube, list, isSameColor), isSameColor), isSameColor), isSameColor);
        return list;
    }

    /**
     * Adds up to two cells from the row above. Even rows pair with columns c and c-1 above, odd
     * rows with c and c+1: row 2, column 3 checks (1,3) and (1,2), while row 3, column 3 checks
     * (2,3) and (2,4). The first and last columns drop the candidate that would fall off the
     * board, and row 0 adds nothing.
     */
    private static Array<Cube> getUpperCubes(Cube cube, Array<Cube> list, boolean isSameColor) {
        // Stays 0 when colour is ignored; addToList only reads it on the same-colour path.
        int cubeArtColor = 0;
        if (isSameColor) {
            cubeArtColor = cube.getObject().bubbleType.value;
        }

        if (cube.row == 0)
            return list;
        if (cube.column == 0) {
            if (cube.row % 2 == 0)
                addToList(Cube.getCube(cube.row - 1, cube.column), cubeArtColor, list, isSameColor);
            else if (cube.row % 2 == 1) {
                addToList(Cube.getCube(cube.row - 1, cube.column), cubeArtColor, list, isSameColor);
                addToList(Cube.getCube(cube.row - 1, cube.column + 1), cubeArtColor, list, isSameColor);
            }
        } else if (cube.column == Constants.DEPTH - 1) {
            if (cube.row % 2 == 0) {
                addToList(Cube.getCube(cube.row - 1, cube.column), cubeArtColor, list, isSameColor);
                addToList(Cube.getCube(cube.row - 1, cube.column - 1), cubeArtColor, list, isSameColor);

            } else if (cube.row % 2 == 1) {
                addToList(Cube.getCube(cube.row - 1, cube.column), cubeArtColor, list, isSameColor);
            }
        } else {
            if (cube.row % 2 == 0) {
                addToList(Cube.getCube(cube.row - 1, cube.column), cubeArtColor, list, isSameColor);
                addToList(Cube.getCube(cube.row - 1, cube.column - 1), cubeArtColor, list, isSameColor);
            } else {
                addToList(Cube.getCube(cube.row - 1, cube.column), cubeArtColor, list, isSameColor);
                addToList(Cube.getCube(cube.row - 1, cube.column + 1), cubeArtColor, list, isSameColor);
            }
        }
        return list;
    }

    /**
     * Mirror of getUpperCubes for the row below, using the same even/odd column offsets and edge
     * clipping; a cube on Cube.maximumRow has nothing below it.
     */
    private static Array<Cube> getLowerCubes(Cube cube, Array<Cube> list, boolean isSameColor) {
        int checkColor = 0;

        if (isSameColor) {
            checkColor = cube.getObject().bubbleType.value;
        }

        if (cube.row == Cube.maximumRow)
            return list;
        if (cube.column == 0) {
            if (cube.row % 2 == 0)
                addToList(Cube.getCube(cube.row + 1, cube.column), checkColor, list, isSameColor);
            else if (cube.row % 2 == 1) {
                addToList(Cube.getCube(cube.row + 1, cube.column), checkColor, list, isSameColor);
                addToList(Cube.getCube(cube.row + 1, cube.column + 1), checkColor, list, isSameColor);
            }
        } else if (cube.column == Constants.DEPTH - 1) {
            if (cube.row % 2 == 0) {
                addToList(Cube.getCube(cube.row + 1, cube.column), checkColor, list, isSameColor);
                addToList(Cube.getCube(cube.row + 1, cube.column - 1), checkColor, list, isSameColor);
            } else if (cube.row % 2 == 1) {
                addToList(Cube.getCube(cube.row + 1, cube.column), checkColor, list, isSameColor);
            }
        } else {
            if (cube.row % 2 == 0) {
                addToList(Cube.getCube(cube.row + 1, cube.column), checkColor, list, isSameColor);
                addToList(Cube.getCube(cube.row + 1, cube.column - 1), checkColor, list, isSameColor);
            } else {
                addToList(Cube.getCube(cube.row + 1, cube.column), checkColor, list, isSameColor);
                addToList(Cube.getCube(cube.row + 1, cube.column + 1), checkColor, list, isSameColor);
            }
        }
        return list;
    }

    /**
     * Adds the cell directly to the left in the same row, unless the cube is in column 0.
     */
    private static Array<Cube> getLeftSideCube(Cube cube, Array<Cube> list, boolean isSameColor) {
        int checkColor = 0;

        if (isSameColor) {
            checkColor = cube.getObject().bubbleType.value;
        }

        if (cube.column == 0)
            return list;
        addToList(Cube.getCube(cube.row, cube.column - 1), checkColor, list, isSameColor);
        return list;
    }

    /**
     * Adds the cell directly to the right in the same row, unless the cube is in the last column,
     * DEPTH - 1.
     */
    private static Array<Cube> getRightSideCube(Cube cube, Array<Cube> list, boolean isSameColor) {
        int checkColor = 0;

        if (isSameColor) {
            checkColor = cube.getObject().bubbleType.value;
        }

        if (cube.column == Constants.DEPTH - 1)
            return list;
        addToList(Cube.getCube(cube.row, cube.column + 1), checkColor, list, isSameColor);
        return list;
    }

    /**
     * Decides whether one neighbour joins list and never adds a cube already in it. In colour mode
     * a neighbour qualifies if isSameColor accepts it; otherwise it qualifies if it holds a ghost,
     * an object, an animal or a morgana.
     */
    private static void addToList(Cube cube, int checkColor, Array<Cube> list, boolean isSameColor) {

        if(isSameColor) {
            // When list holds only the starting cube and that cube carries a rainbow object, any
            // neighbour with an object is taken regardless of colour, so a rainbow start joins
            // whatever colour touches it. Once the list has grown past one entry, this shortcut no
            // longer applies.
            if (list.size == 1) {
                if (Cube.hasObject(list.get(0))) {
                    if (list.get(0).getObject().isRainbow()) {
                        if (!list.contains(cube, true) && Cube.hasObject(cube)) {
                            list.add(cube);
                            return;
                        }
                    }
                }
            }
            if (isSameColor(cube, checkColor)
                    && !list.contains(cube, true)) {
                list.add(cube);
            }
        }else{
            if ((Cube.hasGhost(cube) || Cube.hasObject(cube) || Cube.hasAnimal(cube)||Cube.hasMorgana(cube))
                    && !list.contains(cube, true)) {
                list.add(cube);
            }
        }
    }

    /**
     * A neighbour matches when it holds an object that is either a rainbow or has a colour equal
     * to checkColor; && binds before ||, so both halves require an object.
     */
    private static boolean isSameColor(Cube cube, int checkColor) {
        return Cube.hasObject(cube) && cube.getObject().isRainbow() || Cube.hasObject(cube) && Cube.getColor(cube) == checkColor;
    }


    /**
     * Adds the cube's empty neighbours or all its neighbours to list, in the order right, upper,
     * left, lower, and marks the cube visited. Unlike the colour overload, it neither adds the
     * cube itself nor checks whether the cube is empty.
     */
    public static Array<Cube> getSurrounding(Cube cube, Array<Cube> list, AccessType accessType) {
        cube.isIterate = true;
        list = getLeftSideCubeVacant(cube, getUpperCubesVacant(cube, getRightSideCubeVacant(cube, list, accessType), accessType), accessType);
        return getLowerCubesVacant(cube, list, accessType);
    }

    /**
     * Uses the same even/odd offsets and edge clipping as getUpperCubes; only the order in which
     * the two candidates are added differs.
     */
    private static Array<Cube> getUpperCubesVacant(Cube cube, Array<Cube> list, AccessType accessType) {
        if (cube.row == 0)
            return list;
        if (cube.column == 0) {
            if (cube.row % 2 == 0)
                addToVacant(accessType, Cube.getCube(cube.row - 1, cube.column), list);
            else if (cube.row % 2 == 1) {
                addToVacant(accessType, Cube.getCube(cube.row - 1, cube.column + 1), list);
                addToVacant(accessType, Cube.getCube(cube.row - 1, cube.column), list);
            }
        } else if (cube.column == Constants.DEPTH - 1) {
            if (cube.row % 2 == 0) {
                addToVacant(accessType, Cube.getCube(cube.row - 1, cube.column), list);
                addToVacant(accessType, Cube.getCube(cube.row - 1, cube.column - 1), list);

            } else if (cube.row % 2 == 1) {
                addToVacant(accessType, Cube.getCube(cube.row - 1, cube.column), list);
            }
        } else {
            if (cube.row % 2 == 0) {
                addToVacant(accessType, Cube.getCube(cube.row - 1, cube.column), list);
                addToVacant(accessType, Cube.getCube(cube.row - 1, cube.column - 1), list);
            } else {
                addToVacant(accessType, Cube.getCube(cube.row - 1, cube.column + 1), list);
                addToVacant(accessType, Cube.getCube(cube.row - 1, cube.column), list);
            }
        }
        return list;
    }

    /**
     * Skips cubes already in list. VACANT adds a cube only when Cube.hasNothing is true, ANY adds
     * it unconditionally, and any other access type adds nothing.
     */
    private static void addToVacant(AccessType accessType, Cube cube, Array<Cube> list) {
        if (!list.contains(cube, true)) {
            if (accessType == AccessType.VACANT) {
                if (Cube.hasNothing(cube))
                    list.add(cube);
            } else if (accessType == AccessType.ANY) {
                list.add(cube);
            }
        }
    }

    /**
     * Row below, with the same offsets and edge clipping as getLowerCubes; a cube on
     * Cube.maximumRow adds nothing here.
     */
    private static Array<Cube> getLowerCubesVacant(Cube cube, Array<Cube> list, AccessType accessType) {

        if (cube.row == Cube.maximumRow)
            return list;
        if (cube.column == 0) {
            if (cube.row % 2 == 0)
                addToVacant(accessType, Cube.getCube(cube.row + 1, cube.column), list);
            else if (cube.row % 2 == 1) {
                addToVacant(accessType, Cube.getCube(cube.row + 1, cube.column), list);
                addToVacant(accessType, Cube.getCube(cube.row + 1, cube.column + 1), list);
            }
        } else if (cube.column == Constants.DEPTH - 1) {
            if (cube.row % 2 == 0) {
                addToVacant(accessType, Cube.getCube(cube.row + 1, cube.column - 1), list);
                addToVacant(accessType, Cube.getCube(cube.row + 1, cube.column), list);
            } else if (cube.row % 2 == 1) {
                addToVacant(accessType, Cube.getCube(cube.row + 1, cube.column), list);
            }
        } else {
            if (cube.row % 2 == 0) {
                addToVacant(accessType, Cube.getCube(cube.row + 1, cube.column - 1), list);
                addToVacant(accessType, Cube.getCube(cube.row + 1, cube.column), list);
            } else {
                addToVacant(accessType, Cube.getCube(cube.row + 1, cube.column), list);
                addToVacant(accessType, Cube.getCube(cube.row + 1, cube.column + 1), list);
            }
        }
        return list;
    }

    /**
     * Left neighbour; skipped in column 0.
     */
    private static Array<Cube> getLeftSideCubeVacant(Cube cube, Array<Cube> list, AccessType accessType) {
        if (cube.column == 0)
            return list;
        addToVacant(accessType, Cube.getCube(cube.row, cube.column - 1), list);
        return list;
    }

    /**
     * Right neighbour; skipped in the last column.
     */
    private static Array<Cube> getRightSideCubeVacant(Cube cube, Array<Cube> list, AccessType accessType) {
        if (cube.column == Constants.DEPTH - 1)
            return list;
        addToVacant(accessType, Cube.getCube(cube.row, cube.column + 1), list);
        return list;
    }

    /**
     * Breadth-first search from cube: list receives the start cube, then every cube reached
     * through getSurroundingBubbles(true) that is neither visited nor already listed, in the order
     * it is found.
     */
    public static Array<Cube> checkMatch1(Cube cube, Array<Cube> list) {

        // Clears every cube's isIterate flag first, so marks left by an earlier search do not hide
        // cells from this one.
        Cube.cubeListSetUnIterate();

        LinkedList<Cube> queue = new LinkedList<>();
        queue.add(cube);
        list.add(cube);

        while (queue.size() != 0) {
            Cube cube1 = queue.poll();
            Array<Cube> getSame = cube1.getSurroundingBubbles(true);
            // A cube is marked only when it is taken off the queue, so the list.contains check is
            // what stops a cube that is queued but not yet processed from being queued twice.
            cube1.isIterate = true;

            for (Cube findCube : getSame) {
                if (!findCube.isIterate) {
                    if (!list.contains(findCube, true)) {
                        list.add(findCube);
                        queue.add(findCube);
                    }
                }
            }
        }

        return list;
    }


    /**
     * Recursive depth-first form: getSurrounding marks the cube visited and adds it and its
     * matches, then the method recurses into each match not yet visited. It does not reset
     * isIterate, so cubes flagged by an earlier search count as already handled; checkMatch1
     * clears the flags with cubeListSetUnIterate before it starts.
     */
    static Array<Cube> checkMatch(Cube cube, Array<Cube> list) {
        arrayList = new Array<>();

        for (Cube cube2 : CheckSeries.getSurrounding(cube, list, IS_SAME_COLOR)) {
            arrayList.add(cube2);
        }

        // Each recursion assigns a new Array to arrayList, but this loop keeps going over the
        // array it began with, because the enhanced for took its iterator before any recursive
        // call.
        for (Cube cube1 : arrayList) {
            if (!cube1.isIterate)
                checkMatch(cube1, list);
        }
        return list;
    }

}
