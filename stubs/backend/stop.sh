#!/usr/bin/env bash
# Part of the backend stand-in for the app's servers: stops the stand-in started by start.sh.
# Run from anywhere; STUB_OUT as for start.sh (default target/stub-backend).
set -euo pipefail
cd "$(dirname "$0")/../.."
OUT=${STUB_OUT:-target/stub-backend}
[ -f "$OUT/pid" ] || { echo "backend stand-in not running"; exit 0; }
pid=$(cat "$OUT/pid")
if ps -o args= -p "$pid" 2>/dev/null | grep -q 'backend\.Server'; then
    kill "$pid"
    for _ in $(seq 1 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
    echo "backend stand-in stopped (pid $pid)"
else
    echo "backend stand-in not running"
fi
rm -f "$OUT/pid"
