package com.dalranix.three.home.order;

import java.util.ArrayList;
import java.util.List;

/**
 * Cutting choice of one specification: cut mode (1 净边有压线, 2 净边无压线, 3 毛边), and for mode 1
 * the line mode, line depth, line count and the sizes between the lines. Instances are built
 * through Builder and not changed afterwards.
 */
public class CutInfo {

    private int cutMode;
    private int lineMode;
    private int lineDepth;
    private int lineCount;
    private List<Double> lineSizes = new ArrayList<>();
    private double width;
    private String code;
    private String type;
    private boolean widthAstrict;

    public int getCutMode() {
        return cutMode;
    }

    public int getLineMode() {
        return lineMode;
    }

    public int getLineDepth() {
        return lineDepth;
    }

    public int getLineCount() {
        return lineCount;
    }

    public List<Double> getLineSizes() {
        return lineSizes;
    }

    public double getWidth() {
        return width;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public boolean isWidthAstrict() {
        return widthAstrict;
    }

    public static class Builder {

        private final CutInfo cutInfo = new CutInfo();

        /**
         * Starts from a copy of the given info, or from an empty one when it is null.
         */
        public Builder(CutInfo from) {
            if (from != null) {
                cutInfo.cutMode = from.cutMode;
                cutInfo.lineMode = from.lineMode;
                cutInfo.lineDepth = from.lineDepth;
                cutInfo.lineCount = from.lineCount;
                if (from.lineSizes != null) {
                    cutInfo.lineSizes.addAll(from.lineSizes);
                }
                cutInfo.width = from.width;
                cutInfo.code = from.code;
                cutInfo.type = from.type;
                cutInfo.widthAstrict = from.widthAstrict;
            }
        }

        public Builder cutMode(int cutMode) {
            cutInfo.cutMode = cutMode;
            return this;
        }

        public Builder lineMode(int lineMode) {
            cutInfo.lineMode = lineMode;
            return this;
        }

        public Builder lineDepth(int lineDepth) {
            cutInfo.lineDepth = lineDepth;
            return this;
        }

        /**
         * n lines cut the sheet into n + 1 sizes, so the size list is resized to n + 1 slots
         * (kept values stay, new slots are 0). A count of 0 or less leaves no sizes.
         */
        public Builder lineCount(int lineCount) {
            cutInfo.lineCount = lineCount;
            int slots = lineCount > 0 ? lineCount + 1 : 0;
            while (cutInfo.lineSizes.size() > slots) {
                cutInfo.lineSizes.remove(cutInfo.lineSizes.size() - 1);
            }
            while (cutInfo.lineSizes.size() < slots) {
                cutInfo.lineSizes.add(0d);
            }
            return this;
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside the slots set by lineCount.
         */
        public Builder lineSize(int index, double size) {
            cutInfo.lineSizes.set(index, size);
            return this;
        }

        public Builder width(double width) {
            cutInfo.width = width;
            return this;
        }

        public Builder setCode(String code) {
            cutInfo.code = code;
            return this;
        }

        public Builder setType(String type) {
            cutInfo.type = type;
            return this;
        }

        public Builder widthAstrict(boolean widthAstrict) {
            cutInfo.widthAstrict = widthAstrict;
            return this;
        }

        /**
         * Returns a fresh copy each time, so later builder calls do not change it.
         */
        public CutInfo build() {
            return new Builder(cutInfo).cutInfo;
        }
    }
}
