#!/usr/bin/env bash
# Starts everything the program and its tests need on this machine: MariaDB (installed from
# Debian's packages when missing) with the databases vyom_report and vyom_report_test and their
# user, then the S3 and SMTP servers of stubs/start-servers.sh.
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mysqladmin ping >/dev/null 2>&1; then
  service mariadb start
fi
for _ in $(seq 1 30); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS vyom_report;
CREATE DATABASE IF NOT EXISTS vyom_report_test;
CREATE USER IF NOT EXISTS 'vyom'@'localhost' IDENTIFIED BY 'vyom';
GRANT ALL ON vyom_report.* TO 'vyom'@'localhost';
GRANT ALL ON vyom_report_test.* TO 'vyom'@'localhost';
SQL

stubs/start-servers.sh
