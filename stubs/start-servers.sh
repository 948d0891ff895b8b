#!/usr/bin/env bash
# Starts the servers that stand in for the program's outside services, on 127.0.0.1:
#   S3Proxy (org.gaul:s3proxy) for Amazon S3, on port 8081, keeping objects under $S3_DIR;
#   GreenMail (com.icegreen:greenmail-standalone) for the mail server, SMTP on 3025, IMAP on 3143.
# Fetches both jars with Maven; a server already listening on its port is left as it is.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
S3_DIR=${S3_DIR:-/tmp/vyom-s3}
LOG_DIR=${LOG_DIR:-/tmp}
JAR_DIR=$LOG_DIR/vyom-stub-jars

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

wait_for() {
  for _ in $(seq 1 60); do listening "$1" && return 0; sleep 1; done
  echo "port $1 did not open" >&2; return 1
}

if ! listening 8081; then
  mvn -q -B dependency:copy -Dartifact=org.gaul:s3proxy:2.6.0:jar:jar-with-dependencies -DoutputDirectory="$JAR_DIR"
  mkdir -p "$S3_DIR/vyom-reports"
  sed "\$a jclouds.filesystem.basedir=$S3_DIR" "$here/s3proxy.properties" > "$LOG_DIR/s3proxy.properties"
  nohup java -jar "$JAR_DIR/s3proxy-2.6.0-jar-with-dependencies.jar" \
    --properties "$LOG_DIR/s3proxy.properties" > "$LOG_DIR/s3proxy.log" 2>&1 &
fi

if ! listening 3025; then
  mvn -q -B dependency:copy -Dartifact=com.icegreen:greenmail-standalone:2.1.3 -DoutputDirectory="$JAR_DIR"
  nohup java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.hostname=127.0.0.1 \
    -Dgreenmail.auth.disabled -jar "$JAR_DIR/greenmail-standalone-2.1.3.jar" \
    > "$LOG_DIR/greenmail.log" 2>&1 &
fi

wait_for 8081
wait_for 3025
wait_for 3143
echo "S3Proxy on 127.0.0.1:8081 (objects under $S3_DIR), GreenMail SMTP on 127.0.0.1:3025 and IMAP on 3143"
