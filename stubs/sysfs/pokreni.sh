#!/bin/sh
# Stand-in for the phone's sysfs (see README): runs the given command with a copy of this folder's
# class/thermal and devices/system/cpu bound over /sys/class/thermal and /sys/devices/system/cpu,
# in a private mount namespace (as root). The copy lets tests change the readings.
# Use: stubs/sysfs/pokreni.sh COMMAND [ARG...]
set -e
kopija=$(mktemp -d)
cp -r "$(dirname "$0")/class" "$(dirname "$0")/devices" "$kopija"
unshare -m sh -c 'mount --bind "$1/class/thermal" /sys/class/thermal &&
  mount --bind "$1/devices/system/cpu" /sys/devices/system/cpu && shift && exec "$@"' sh "$kopija" "$@" || rc=$?
rm -rf "$kopija"
exit ${rc:-0}
