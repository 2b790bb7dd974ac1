#!/usr/bin/env bash
# Part of the backend stand-in for the app's servers: starts the stand-in (not the real services).
# Run from the project root: bash stubs/backend/start.sh
#   - compiles stubs/backend/src into target/stub-backend/classes (plain JDK 17, no libraries);
#   - writes target/stub-backend/hosts: stubs/hosts with 127.0.0.1 replaced by ${STUB_ADDR};
#   - makes once (again when stubs/hosts changes) a key pair whose certificate names every host of
#     stubs/hosts (server.p12) and a trust store holding it (trust.jks), both password "changeit";
#   - starts backend.Server in the background (pid in pid, output in server.log) and waits until
#     its HTTPS port answers.
# Environment: STUB_ADDR (default 127.0.0.1), STUB_COUNTRY (ip-api country, default Taiwan),
# STUB_OUT (output folder, default target/stub-backend). Running it again while the server runs
# only rewrites the hosts file.
set -euo pipefail
cd "$(dirname "$0")/../.."
ADDR=${STUB_ADDR:-127.0.0.1}
OUT=${STUB_OUT:-target/stub-backend}
mkdir -p "$OUT"

sed -E "s/^127\.0\.0\.1 /$ADDR /" stubs/hosts > "$OUT/hosts"

running() { [ -f "$OUT/pid" ] && ps -o args= -p "$(cat "$OUT/pid")" 2>/dev/null | grep -q 'backend\.Server'; }
if running; then
    echo "backend stand-in already running (pid $(cat "$OUT/pid"))"
    exit 0
fi

rm -rf "$OUT/classes"
javac -encoding UTF-8 -d "$OUT/classes" stubs/backend/src/backend/*.java

names=$(grep -v '^#' stubs/hosts | head -n 1 | cut -d' ' -f2-)
if [ ! -f "$OUT/server.p12" ] || [ ! -f "$OUT/trust.jks" ] || [ "$(cat "$OUT/cert-hosts" 2>/dev/null)" != "$names" ]; then
    rm -f "$OUT/server.p12" "$OUT/trust.jks" "$OUT/server.crt"
    san=$(printf 'dns:%s,' $names)
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
        -ext "SAN=${san%,}" -storetype PKCS12 -keystore "$OUT/server.p12" -storepass changeit -keypass changeit 2>/dev/null
    keytool -exportcert -rfc -alias stub -keystore "$OUT/server.p12" -storepass changeit -file "$OUT/server.crt" 2>/dev/null
    keytool -importcert -noprompt -alias stub -file "$OUT/server.crt" -storetype JKS -keystore "$OUT/trust.jks" \
        -storepass changeit >/dev/null 2>&1
    echo "$names" > "$OUT/cert-hosts"
fi

STUB_ADDR=$ADDR nohup java -Djava.awt.headless=true -cp "$OUT/classes" backend.Server \
    stubs/backend/data "$OUT/server.p12" > "$OUT/server.log" 2>&1 &
echo $! > "$OUT/pid"

for _ in $(seq 1 40); do
    if ! kill -0 "$(cat "$OUT/pid")" 2>/dev/null; then
        echo "backend stand-in failed to start; $OUT/server.log:" >&2
        cat "$OUT/server.log" >&2
        rm -f "$OUT/pid"
        exit 1
    fi
    if curl -s -o /dev/null --cacert "$OUT/server.crt" --resolve "member.vendor.example:443:$ADDR" \
        https://member.vendor.example/; then
        echo "backend stand-in running on $ADDR (pid $(cat "$OUT/pid")), log $OUT/server.log"
        exit 0
    fi
    sleep 0.5
done
echo "backend stand-in did not answer on https://$ADDR:443 within 20 s" >&2
exit 1
