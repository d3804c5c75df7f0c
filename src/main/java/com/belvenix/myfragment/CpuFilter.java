package com.belvenix.myfragment;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 统计CPU核数用：只接受 /sys/devices/system/cpu/ 下的 cpu0、cpu1 ... 这样的目录。
 * The home screens (HomePageFragment, HomePageActivity) pass themselves; the filter needs nothing from them.
 */
public class CpuFilter implements FileFilter {

	public CpuFilter(Object screen) {
	}

	@Override
	public boolean accept(File file) {
		return Pattern.matches("cpu[0-9]+", file.getName());
	}
}
