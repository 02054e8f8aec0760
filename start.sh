#!/usr/bin/env bash
# Start command (see README): builds if needed, starts the backend stand-in and runs the program in
# its host, Robolectric, printing each screen (PNGs in target/start/). Optional: a steps file.
set -euo pipefail
cd "$(dirname "$0")"
args=(-q -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false)
if [ $# -gt 0 ]; then args+=("-Dstart.steps=$(realpath "$1")"); fi
exec mvn "${args[@]}"
