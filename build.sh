#!/usr/bin/env bash
# Installs what the build needs from Debian where it is missing, then builds and runs the tests.
# ./build.sh            build, aapt included, and run the tests
# ./build.sh start [STEPS] [-Dname=value ...]   build, then start the app (see README)
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
if [ "${1:-}" = start ]; then
  steps="${2:-}"
  [ -z "$steps" ] || steps=$(realpath "$steps")
  mvn -B -q test -Dtest=standin.Start -Dsteps="$steps" -Dsurefire.failIfNoSpecifiedTests=false "${@:3}"
else
  mvn -B test
fi
