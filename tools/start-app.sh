#!/usr/bin/env bash
# Starts the app: the backend stand-in, then the launcher activity under Robolectric (the host).
# Writes target/screen.png and prints the texts of the screen reached.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/backend/start.sh
trap 'bash stubs/backend/stop.sh' EXIT
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -vE 'WARN|Invalid ID'
