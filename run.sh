#!/bin/bash
# Start command: builds the app, starts the backend stand-in (stubs/server, server.Server) unless its ports
# already answer, and runs the phone stand-in (src/test/java/phone) with the app in the foreground.
# User actions come one a line from standard input, or from the file given as argument; each is echoed as
# "> action" and answered on standard output. File paths inside actions are relative to this folder.
#   ./run.sh                 interactive
#   ./run.sh actions.txt     scripted
set -e
if [ $# -gt 0 ]; then set -- "$(cd "$(dirname "$1")" && pwd)/$(basename "$1")"; fi
cd "$(dirname "$0")"
mvn -q test-compile >&2
if [ ! -s target/classpath.txt ] || [ pom.xml -nt target/classpath.txt ]; then
	mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt >&2
fi
CP="target/test-classes:target/classes:$(cat target/classpath.txt)"
HOST=${SERVER_HOST:-127.0.0.1}
answers() { (exec 3<>"/dev/tcp/$HOST/$1") 2>/dev/null; }
if ! answers 80 || ! answers 8088; then
	java -cp "$CP" -Dserver.host=$HOST server.Server >target/server.log 2>&1 &
	SERVER=$!
	trap 'kill $SERVER 2>/dev/null' EXIT
	trap 'exit 130' INT TERM HUP
	for _ in $(seq 600); do
		grep -q 'server ready' target/server.log && break
		kill -0 $SERVER 2>/dev/null || { cat target/server.log >&2; echo "run.sh: server.Server stopped" >&2; exit 1; }
		sleep 0.2
	done
	grep -q 'server ready' target/server.log || { echo "run.sh: server.Server not ready after 120 s" >&2; exit 1; }
fi
java --add-opens java.base/java.io=ALL-UNNAMED -Djdk.net.hosts.file=${HOSTS_FILE:-stubs/hosts} -Dserver.host=$HOST -Drobolectric.usePreinstrumentedJars=false \
	-cp "$CP" phone.PhoneShell "$@"
